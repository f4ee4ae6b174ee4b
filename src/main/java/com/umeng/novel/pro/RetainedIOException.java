/*
 * Unchecked wrapper that keeps the first IOException as its cause and records later ones. Each
 * added exception is attached as suppressed to the first and becomes the last.
 */
package com.umeng.novel.pro;

import java.io.IOException;

import okhttp3.internal.Util;

public final class RetainedIOException extends RuntimeException {
   
    private IOException firstException;
   
    private IOException lastException;

    public RetainedIOException(IOException cause) {
        super(cause);
        this.firstException = cause;
        this.lastException = cause;
    }

    public IOException getFirstException() {
        return this.firstException;
    }

    public IOException getLastException() {
        return this.lastException;
    }

    public void addException(IOException exception) {
        Util.addSuppressedIfPossible(this.firstException, exception);
        this.lastException = exception;
    }
}
