/*
 * Carries the code and message of a server reply; success depends on the code alone.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * The server's envelope: a code ("200" on success) and a message.
 */
@Keep
public class BaseResult {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        // Compared as a string, so a null or any other code is a failure.
        return "200".equals(code);
    }
}
