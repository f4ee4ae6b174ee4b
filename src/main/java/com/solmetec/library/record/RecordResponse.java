package com.solmetec.library.record;

import android.support.annotation.Keep;

/**
 * The statistics server's answer to an upload; only logged.
 */
@Keep
public class RecordResponse {

    public String code;
    public String message;
}
