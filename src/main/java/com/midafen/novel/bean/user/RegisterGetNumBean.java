package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.umeng.novel.pro.hh;
import com.umeng.novel.pro.mh;
import com.umeng.novel.pro.ph;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

@Keep
public class RegisterGetNumBean extends BaseResult implements ConvertData<RegisterGetNumBean> {

    private String expires_in;

    /**
     * expires_in is stored as a String and parsed on each call, with 0 passed as the fallback.
     */
    public int getExpiresIn() {
        return ParseUtils.parseInt(expires_in, 0);
    }

    @Override
    public RegisterGetNumBean convert(mh bd) throws Exception {
        ph root = bd.b();
        String code = root.a("code").d();
        String message = root.a("message").d();
        RegisterGetNumBean intent;
        // A fresh instance is returned either way, so the receiver is never modified. Code and
        // message are always copied from the root.
        if (root.c("data")) {
            ph jo = root.b("data");
            intent = new hh().a(jo, RegisterGetNumBean.class);
        } else {
            intent = new RegisterGetNumBean();
        }
        intent.setCode(code);
        intent.setMessage(message);
        return intent;
    }
}
