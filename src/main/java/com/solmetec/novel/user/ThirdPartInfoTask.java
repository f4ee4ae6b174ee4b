/*
 * Background task that fetches the user's profile from WeChat, QQ or Weibo with the tokens from a
 * completed OAuth login. On the main thread it then merges that profile with the auth parameters
 * into one JSON string and posts it to the novel API's bind endpoint. doInBackground returns a raw
 * JSON String for WeChat and Weibo, a JSONObject for QQ, or null. onPostExecute picks its parsing
 * branch from both the media and that result type. BindSuccessCallback and BindErrorCallback
 * handle the bind outcome, reading activity and media back from this task.
 */
package com.solmetec.novel.user;

import android.os.AsyncTask;

import com.midafen.novel.bean.user.WeChatBean;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.novel.pro.HttpsClient;
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ParseUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartInfoTask extends AsyncTask<Void,Void,Object> {
    final UserSettingActivity activity;
    final SHARE_MEDIA media;
    /**
     * Auth result map from the UMeng callback; keys read here include access_token, openid, uid,
     * scope, expires_in and refresh_token.
     */
    final Map<String, String> params;
    /**
     * When false, nothing is posted to the server; for QQ the background step instead logs out of
     * the Tencent session.
     */
    final boolean bind;

    ThirdPartInfoTask(UserSettingActivity context, SHARE_MEDIA media, Map<String, String> params, boolean isBind) {
        this.activity = context;
        this.media = media;
        this.params = params;
        this.bind=isBind;
    }

    @Override
    protected Object doInBackground(Void... params1) {
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + params.get("access_token") + "&openid=" + params.get("openid") + "&lang=zh_CN";
            String res = HttpsClient.requestHttps(url, "GET", null);
            return res;
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            if (bind) {
                String url = "https://graph.qq.com/user/get_user_info?access_token=" + params.get("access_token") + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + params.get("openid");
                // A QQ request that fails with any of the caught exceptions falls through to
                // return null.
                try {
                    return tencent.request(url, null, "GET");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HttpUtils.NetworkUnavailableException e) {
                    e.printStackTrace();
                } catch (HttpUtils.HttpStatusException e) {
                    e.printStackTrace();
                }
            } else {
                tencent.logout(activity);
            }
            return null;
        } else {
            // Weibo, meaning any media other than WeChat and QQ, is queried by uid rather than
            // openid.
            String url = "https://api.weibo.com/2/users/show.json?access_token=" + params.get("access_token") + "&uid=" + params.get("uid");
            String res = HttpsClient.executeRequest(url);
            return res;
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        //获取到第三方用户信息后，请求用户中心服务器进行绑定
        String bindResult = null;
        int bindType = 0;
        String nickname = null;
        // The String check skips WeChat when its response is not a String, for example null;
        // bindType then stays 0 and bindResult null, so a bind shows the unknown-error toast.
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && data instanceof String) {
            bindType = 202;
            WeChatBean wechatInfo = new Gson().fromJson((String) data, WeChatBean.class);
            wechatInfo.setAccessToken((String) params.get("access_token"));
            wechatInfo.setScope((String) params.get("scope"));
            wechatInfo.setExpiresIn(ParseUtils.parseSecondsToInt((String) params.get("expires_in"), 0));
            wechatInfo.setRefreshToken((String) params.get("refresh_token"));
            // The bean is serialized again so the server receives the profile fields plus the
            // token fields set above.
            bindResult = new Gson().toJson(wechatInfo);
            nickname = wechatInfo.getNickname();
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            bindType = 102;
            if (data instanceof JSONObject) {
                try {
                    JSONObject jsonObject = (JSONObject) data;
                    // Auth params are written over the response's own fields, so a key present in
                    // both keeps the param value.
                    for (String key : params.keySet()) {
                        jsonObject.put(key, params.get(key));
                    }
                    if (jsonObject.has("nickname")) {
                        nickname = jsonObject.getString("nickname");
                    }
                    bindResult = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (media.ordinal() != SHARE_MEDIA.WEIXIN.ordinal()) {
            bindType = 302;
            if (data instanceof String) {
                try {
                    // Starts from every auth param, copies uid into openid, then overlays each
                    // response field, so here the Weibo response wins on shared keys; the nickname
                    // comes from its name field.
                    JSONObject paramJson = new JSONObject(params);
                    paramJson.put("openid", params.get("uid"));
                    JSONObject jsonObj = new JSONObject((String)data);
                    Iterator keys = jsonObj.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        paramJson.put(key, jsonObj.get(key));
                    }
                    if (paramJson.has("name")) {
                        nickname = paramJson.getString("name");
                    }
                    bindResult = paramJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //请求绑定接口
        if (bind && bindResult == null) {
            DialogToastUtils.showToast(activity, R.string.unknown_error, false);
        } else if (bind) {
            // The request runs on the io scheduler and delivers to the main thread, where both
            // callbacks touch views.
            NovelApiClient.getInstance().bindOauthAccount(activity.dataManager.getUid(), activity.dataManager.getSign(), bindType, bindResult)
                    .compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BindSuccessCallback(this,nickname), new BindErrorCallback(this));
        }
    }
}
