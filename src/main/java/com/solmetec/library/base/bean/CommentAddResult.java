/*
 * Binds the entire response element, including the nested data comment, into a new
 * CommentAddResult with Gson. The receiver is left untouched, so only the returned object holds
 * the data.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

@Keep
public class CommentAddResult extends BaseResult implements ConvertData<CommentAddResult> {

    private CommentBean data;

    public CommentBean getData() {
        return data;
    }

    @Override
    public CommentAddResult convert(JsonElement element) throws Exception {
        return new Gson().fromJson(element, CommentAddResult.class);
    }
}
