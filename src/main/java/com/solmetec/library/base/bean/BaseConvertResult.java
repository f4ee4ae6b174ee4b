package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.umeng.novel.pro.hh;
import com.umeng.novel.pro.mh;

/**
 * Carries only the fields inherited from BaseResult and adds none of its own.
 */
@Keep
public class BaseConvertResult extends BaseResult implements ConvertData<BaseConvertResult>{

    @Override
    public BaseConvertResult convert(mh element) throws Exception {
        return new hh().a(element, BaseConvertResult.class);
    }

}
