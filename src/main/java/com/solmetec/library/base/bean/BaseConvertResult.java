/*
 * Binds the whole JSON element into a new BaseConvertResult with a fresh Gson instance; the
 * receiver is neither changed nor returned.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

@Keep
public class BaseConvertResult extends BaseResult implements ConvertData<BaseConvertResult>{

    @Override
    public BaseConvertResult convert(JsonElement element) throws Exception {
        return new Gson().fromJson(element, BaseConvertResult.class);
    }

}
