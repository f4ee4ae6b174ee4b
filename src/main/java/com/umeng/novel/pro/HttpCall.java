/*
 * Abstracts an HTTP call built from OkHttp's Request, Response and Callback types: it can run
 * synchronously or be queued, can be cancelled and reports whether it has run, and Factory makes
 * one per request.
 */
package com.umeng.novel.pro;

import java.io.IOException;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http请求的call
 */
public interface HttpCall extends Cloneable {

     /**
      * 同步请求
      */
     Response execute() throws IOException;

     /**
      * 异步请求
      */
     void enqueue(Callback responseCallback);

     /**
      * 取消请求
      */
     void cancel();

     /**
      * 是否执行了
      */
     boolean isExecuted();

     interface Factory {
          HttpCall newCall(Request request);
     }
}
