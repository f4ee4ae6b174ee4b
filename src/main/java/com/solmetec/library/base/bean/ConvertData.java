/*
 * Contract for beans that parse a raw JSON element into an instance of T; any exception may escape
 * to the caller.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * Description:解析json,返回泛型对象
 */
@Keep
public interface ConvertData<T> {

    T convert(JsonElement element) throws Exception;

}
