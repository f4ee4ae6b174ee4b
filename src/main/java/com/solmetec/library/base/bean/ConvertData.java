package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.umeng.novel.pro.mh;

/**
 * Description:解析json,返回泛型对象
 */
@Keep
public interface ConvertData<T> {

    T convert(mh element) throws Exception;

}
