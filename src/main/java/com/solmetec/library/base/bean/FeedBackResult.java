package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.umeng.novel.pro.hh;
import com.umeng.novel.pro.mh;
import com.umeng.novel.pro.ph;
import com.umeng.novel.pro.vh;

import java.util.HashMap;

/**
 * Description:反馈
 */

@Keep
public class FeedBackResult extends BaseResult implements ConvertData<FeedBackResult> {


    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    /**
     * Returns null when the map is empty or its "id" entry is empty.
     */
    public String getId() {
        if (!data.isEmpty() && !TextUtils.isEmpty(data.get("id"))) {
            return data.get("id");
        }
        return null;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    @Override
    public FeedBackResult convert(mh element) throws Exception {
        ph jsonObject = element.b();
        String code = jsonObject.a("code").d();
        String message = jsonObject.a("message").d();
        if (jsonObject.c("data")) {
            mh dataElement = jsonObject.a("data").b();
            FeedBackResult result = new hh().a(dataElement, FeedBackResult.class);
            result.setMessage(message);
            result.setCode(code);
            // The map is read as a second step. If that step throws vh, the error is printed and
            // the result is still returned without data.
            if (dataElement != null && !dataElement.f()) {
                try {
                    HashMap hashMap = new hh().a(dataElement, HashMap.class);
                    result.setData(hashMap);
                } catch (vh e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        // Otherwise this instance takes the code and message and is itself returned.
        this.setCode(code);
        this.setMessage(message);
        return this;
    }
}
