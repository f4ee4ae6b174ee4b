package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.umeng.novel.pro.hh;
import com.umeng.novel.pro.mh;

@Keep
public class CommentAddResult extends BaseResult implements ConvertData<CommentAddResult> {

    /**
     * The comment that was added; null until filled in.
     */
    private CommentBean data;

    public CommentBean getData() {
        return data;
    }

    @Override
    public CommentAddResult convert(mh element) throws Exception {
        return new hh().a(element, CommentAddResult.class);
    }
}
