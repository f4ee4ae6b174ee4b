package com.tencent.open.utils;

/**
 * Stand-in for the QQ connect SDK (no registry serves it): the exceptions its requests throw.
 */
public class HttpUtils {

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
    }
}
