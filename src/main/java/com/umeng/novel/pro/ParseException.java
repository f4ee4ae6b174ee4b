package com.umeng.novel.pro;

import java.io.IOException;

/**
 * A response body that could not be turned into the expected bean.
 */
public class ParseException extends IOException {

    public ParseException(String message) {
        super(message);
    }
}
