/*
 * Declares a hook that receives a call chain and returns a response; the chain exposes the current
 * request, a way to pass a request onward, the connection if any, and three timeouts.
 */
package com.umeng.novel.pro;

import java.io.IOException;

import javax.annotation.Nullable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Connection;

/**
 * Intercepts requests and responses passing through a call chain.
 */
public interface Interceptor {
  Response intercept(Chain chain) throws IOException;

  interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;

    @Nullable Connection connection();

    int connectTimeoutMillis();

    int readTimeoutMillis();

    int writeTimeoutMillis();
  }
}
