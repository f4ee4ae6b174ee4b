package com.umeng.novel.pro;

/**
 * The result of an asynchronous load: the value, or a message saying why there is none.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(String message);
}
