/*
 * Keeps the signed-in user's account, profile, fund, third-party binding and reading-time data in
 * memory and mirrors it into the "xsh_account" SharedPreferences file. One lazily created instance
 * is shared. restoreFromPrefs loads the fields from that file. The save methods copy server
 * responses into the held objects and write the same keys back, and logout clears the file, resets
 * every field and removes WebView cookies. The refresh and fetch methods send token and tempUserId
 * to NovelApiClient, so restoreFromPrefs, saveAccountInfo or saveSign must set those two first;
 * refreshAllUserData logs out when a checked response reports failure.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.midafen.novel.bean.user.AccountInfo;
import com.midafen.novel.bean.user.UserActionInfo;
import com.midafen.novel.bean.user.UserFundInfo;
import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.utils.CommonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class NovelUserManager extends com.solmetec.library.utils.UserManager {

    /**
     * Replaced by a new object on logout, so a reference obtained earlier from getActionInfo keeps
     * the old reading times.
     */
    private UserActionInfo actionInfo;
    /**
     * Also replaced on logout; references from getThirdPartBindInfo go stale the same way.
     */
    private UserThridPartBindInfo thirdPartBindInfo;

    /**
     * The instance is built when InstanceHolder is first initialised, which happens on the first
     * call here; JVM class initialisation runs once, so no locking is needed.
     */
    public static NovelUserManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts with empty objects so the getters return non-null values before restoreFromPrefs
     * runs; no shown code sets these fields to null.
     */
    private NovelUserManager() {
        userInfo = new UserInfo();
        fundInfo = new UserFundInfo();
        thirdPartBindInfo = new UserThridPartBindInfo();
        actionInfo = new UserActionInfo();
    }

    /**
     * 从本地SP文件中恢复缓存
     * @param context
     */
    @Override
    public void restoreFromPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE. Every method here uses this file name, so renaming a key means
        // changing both the read here and the matching save method.
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        // token comes from the "uid" key and tempUserId from "sign"; both are null if never saved,
        // which makes refreshAllUserData return at once.
        token = sp.getString("uid", null);
        tempUserId = sp.getString("sign", null);

        String mobile = sp.getString("mobile", null);
        userInfo.setMobile(mobile);
        String username = sp.getString("username", null);
        userInfo.setUsername(username);
        String nickname = sp.getString("nickname", null);
        userInfo.setNickname(nickname);
        String username_x = sp.getString("username_x", null);
        userInfo.setCanModifyName(username_x);
        // sessionKey and the avatar share the "avatar" key; phone is loaded from "avatar_pendant",
        // which none of the save methods in this class write.
        sessionKey = sp.getString("avatar", null);
        userInfo.setAvatar(sessionKey);
        phone = sp.getString("avatar_pendant", null);
        String sex = sp.getString("sex", null);
        userInfo.setSex(sex);
        String qq = sp.getString("qq", null);
        String citycode = sp.getString("citycode", null);
        userInfo.setCitycode(citycode);
        String cityName = sp.getString("city_name", null);
        userInfo.setCityName(cityName);
        String birthday = sp.getString("birthday", null);
        userInfo.setBirthday(birthday);
        long rigisterTime = sp.getLong("register_time", 0);
        String description = sp.getString("description", null);
        String signType =  sp.getString("signd_type", null);
        userInfo.setSignd_type(signType);
        // Defaults to "0" when the key is absent, unlike the null defaults of the other profile
        // strings.
        userInfo.setPasswordX(sp.getString("password_x", "0"));

        thirdPartBindInfo.setEmail(sp.getString("email", null));
        // Bind flags are stored as "1"/"0" strings by saveThirdPartBindInfo; the "0" default
        // matches the value written for an unbound account.
        thirdPartBindInfo.setQqBindStatus(sp.getString("qq_bind", "0"));
        thirdPartBindInfo.setWechatBindStatus(sp.getString("wechat_bind", "0"));
        thirdPartBindInfo.setWeiboBindStatus(sp.getString("weibo_bind", "0"));
        thirdPartBindInfo.setQqNickname(sp.getString("qq_name", null));
        thirdPartBindInfo.setWechatNickname(sp.getString("wechat_name", null));
        thirdPartBindInfo.setWechatOpenid(sp.getString("wechat_openid", null));
        thirdPartBindInfo.setWeiboNickname(sp.getString("weibo_name", null));

        // Fund values default to 0 when absent, for example after logout clears the file.
        fundInfo.setGold(sp.getLong("gold", 0));
        fundInfo.setRecom_ticket(sp.getLong("recom_ticket", 0));
        fundInfo.setRecom_ticket_total(sp.getLong("recom_ticket_total", 0));
        fundInfo.setVoucher(sp.getLong("voucher", 0));
        fundInfo.setVoucher_expire(sp.getLong("voucher_expire", 0));
        // timestamp mirrors gold, as it also does at the end of saveUserFund, so both paths leave
        // the two equal.
        timestamp = fundInfo.getGold();

        actionInfo.setRead_time_long(sp.getLong("read_time_long", 0));
        actionInfo.setRead_time_long_story(sp.getLong("read_time_long_story", 0));
    }
    /**
     * save user's sign into sp file.
     *
     * @param context
     * @param sign
     */
    @Override
    public void saveSign(Context context, String sign) {
        // The field is set before the write so getSign returns the new value immediately; apply()
        // updates the in-memory preferences at once and writes to disk in the background.
        tempUserId = sign;
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sign", sign);
        editor.apply();
    }

    /**
     * 保存账号信息，包括：uid、username、mobile、avatar、birthday、sex、sign、is_first_vip、is_first_sign_pay
     *
     * @param context
     * @param accountInfo
     */
    public void saveAccountInfo(Context context, AccountInfo accountInfo) {
        // A null response leaves both memory and the file unchanged.
        if (accountInfo == null) {
            return;
        }
        // Only these seven profile fields are replaced; the rest of userInfo keeps its previous
        // values.
        token = accountInfo.getUid();
        tempUserId = accountInfo.getSign();
        sessionKey = accountInfo.getAvatar();
        userInfo.setUsername(accountInfo.getUsername());
        userInfo.setAvatar(accountInfo.getAvatar());
        userInfo.setBirthday(accountInfo.getBirthday());
        userInfo.setMobile(accountInfo.getMobile());
        userInfo.setSex(accountInfo.getSex());
        userInfo.setIs_first_vip(accountInfo.getIs_first_vip());
        userInfo.setIs_first_sign_pay(accountInfo.getIs_first_sign_pay());
        // is_first_vip and is_first_sign_pay are written here, but restoreFromPrefs does not read
        // them back.
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", accountInfo.getUid());
        editor.putString("username", accountInfo.getUsername());
        editor.putString("mobile", accountInfo.getMobile());
        editor.putString("avatar", accountInfo.getAvatar());
        editor.putString("birthday", accountInfo.getBirthday());
        editor.putString("sex", accountInfo.getSex());
        editor.putString("sign", accountInfo.getSign());
        editor.putString("is_first_vip", accountInfo.getIs_first_vip());
        editor.putString("is_first_sign_pay", accountInfo.getIs_first_sign_pay());
        editor.apply();
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfo
     */
    public void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The field is not reassigned, so the object returned earlier by getUserInfo is the one
        // updated.
        userInfo.copyTo(this.userInfo);
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("mobile", userInfo.getMobile());
        editor.putString("username", userInfo.getUsername());
        // The boolean is stored as "1"/"0" and read back through setCanModifyName in
        // restoreFromPrefs.
        editor.putString("username_x", userInfo.canModifyUserName() ? "1" : "0");
        editor.putString("nickname", userInfo.getNickname());
        editor.putString("avatar", userInfo.getAvatar());
        editor.putString("sex", userInfo.getSex());
        editor.putString("citycode", userInfo.getCitycode());
        editor.putString("city_name", userInfo.getCityName());
        editor.putString("birthday", userInfo.getBirthday());
        editor.putString("is_first_vip", userInfo.getIs_first_vip());
        editor.putString("is_first_sign_pay", userInfo.getIs_first_sign_pay());
        editor.putString("signd_type", userInfo.getSignd_type());
        editor.apply();
    }

    /**
     * 保存用户资金信息：gold、recom_ticket、recom_ticket_total、voucher、voucher_expire
     *
     * @param userFundInfo
     */
    private void saveUserFund(BaseUserFundInfo userFundInfo) {
        // Takes no Context, so it opens the file through the application instance. It is called
        // only after isSuccess(), from refreshAllUserData and fetchUserFund.
        if (userFundInfo == null) {
            return;
        }
        userFundInfo.copyTo(fundInfo);
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("gold", userFundInfo.getGold());
        editor.putLong("recom_ticket", userFundInfo.getRecom_ticket());
        editor.putLong("recom_ticket_total", userFundInfo.getRecom_ticket_total());
        editor.putLong("voucher", userFundInfo.getVoucher());
        editor.putLong("voucher_expire", userFundInfo.getVoucher_expire());
        editor.apply();
        // Read after copyTo, so timestamp takes the gold value now held in fundInfo.
        timestamp = fundInfo.getGold();
    }

    /**
     * 保存用户三方账号绑定信息
     *
     * @param context
     * @param userThridPartBindInfo
     */
    public void saveThirdPartBindInfo(Context context, UserThridPartBindInfo userThridPartBindInfo) {
        if (userThridPartBindInfo == null) {
            return;
        }
        userThridPartBindInfo.copyTo(thirdPartBindInfo);
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("email", userThridPartBindInfo.getEmail());
        // Each boolean is saved as "1" or "0", the same string form restoreFromPrefs reads with a
        // "0" default.
        editor.putString("qq_bind", userThridPartBindInfo.isQqBind() ? "1" : "0");
        editor.putString("wechat_bind", userThridPartBindInfo.isWechatBind() ? "1" : "0");
        editor.putString("weibo_bind", userThridPartBindInfo.isWeiboBind() ? "1" : "0");
        editor.putString("qq_name", userThridPartBindInfo.getQqNickname());
        editor.putString("wechat_name", userThridPartBindInfo.getWechatNickname());
        editor.putString("wechat_openid", userThridPartBindInfo.getWechatOpenid());
        editor.putString("weibo_name", userThridPartBindInfo.getWeiboNickname());
        editor.apply();
    }

    /**
     * 保存用户行为信息
     *
     * @param context
     * @param actionInfo
     */
    public void saveActionInfo(Context context, UserActionInfo actionInfo) {
        if (actionInfo == null) {
            return;
        }
        // The parameter shadows the field, so "this." is needed to copy into the held object; the
        // puts below read from the parameter.
        actionInfo.copyTo(this.actionInfo);
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("read_time_long", actionInfo.getRead_time_long());
        editor.putLong("read_time_long_story", actionInfo.getRead_time_long_story());
        editor.apply();
    }


    /**
     * 用户登出（删除用户sp缓存，清除网页Cookie，token置为空，账号信息置为空，资金信息置为空，用户登入状态为空，用户三方信息置为空、用户行为信息置空）
     * 用户属性全部重置
     *
     * @param context
     */
    public void logout(Context context) {
        //删除用户信息的sp缓存
        SharedPreferences sp = context.getSharedPreferences("xsh_account", 0);
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in "xsh_account", including keys this class never writes.
        editor.clear().apply();
        // Set to "" rather than null; TextUtils.isEmpty treats both as empty, so
        // refreshAllUserData stops early after logout.
        token = "";
        tempUserId = "";
        sessionKey = "";
        // Fresh objects replace the held ones. References handed out by getUserInfo, getActionInfo
        // and getThirdPartBindInfo keep the old data, while getUserFundInfo's copies are separate
        // objects anyway.
        userInfo = new UserInfo();
        fundInfo = new UserFundInfo();
        loggedIn = false;
        thirdPartBindInfo = new UserThridPartBindInfo ();
        actionInfo = new UserActionInfo();
        //清除网页Cookie
        CookieManager cm = CookieManager.getInstance();
        // Cookie acceptance is left switched on while the stored cookies are removed.
        cm.setAcceptCookie(true);
        // Before Lollipop, removal goes through CookieSyncManager. From Lollipop on, flush()
        // persists the removal. Both session and persistent cookies are removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cm.removeAllCookie();
            // CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
            // first, so the order of these two calls matters.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } else {
            cm.removeAllCookies(null);
            cm.flush();
        }
        // Event 57 is posted only after the local state is reset; the stored reading records and
        // the AdTaskInfo held by NovelDataManager are then cleared.
        CommonUtils.postEvent(57, null);
        ReadRecordManager.getInstance().clearRecords();
        NovelDataManager.getInstance().setTaskInfo((AdTaskInfo) null);
    }

    /**
     * 刷新用户行为信息
     *
     * @param context
     */
    public void refreshUserInfo(final Context context) {
        // The request runs on the io scheduler and its result arrives on the main thread. There is
        // no empty-credential check, unlike refreshAllUserData. Only a successful response is
        // saved and posts event 61; failures and errors are dropped.
        NovelApiClient.getInstance().getUserActionInfo(token, tempUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserActionInfo>() {
                    @Override
                    public void onNext(UserActionInfo o) {
                        if (o.isSuccess()) {
                            saveActionInfo(context, o);//save
                            CommonUtils.postEvent(61, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 请求全部用户数据（全部数据用Observable.zip(Observable[] , FuncN)合并为一个observable）：用户信息、
     * 用户资金信息、用户行为、用户三方绑定信息。
     * 其中一个返回失败，就登出清除用户属性
     *
     * @param context
     */
    public void refreshAllUserData(final Context context) {
        // Sends nothing if either credential is empty, as before login or after logout.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tempUserId)) {
            return;
        }
        // zip waits for one item from each of the four requests and passes them in this order:
        // objects[0] user info, [1] fund, [2] bindings, [3] action. If any request errors, zip
        // errors and onError posts event 59.
        Observable.zip(new Observable[]{NovelApiClient.getInstance().getUserInfo(token, tempUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                NovelApiClient.getInstance().getUserFundInfo(token, tempUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                NovelApiClient.getInstance().getThirdPartBindInfo(token, tempUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                NovelApiClient.getInstance().getUserActionInfo(token, tempUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())},
                new FuncN<Object>() {
                    @Override
                    public Object call(Object... objects) {
                        // Each instanceof check skips an entry of an unexpected type instead of
                        // throwing ClassCastException.
                        if (objects[0] instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) objects[0];
                            if (userInfo.isSuccess()) {
                                saveUserInfo(context, userInfo);//save
                            } else {
                                // On a failed entry the user is logged out and the remaining
                                // entries are not saved; the null returned still reaches onNext,
                                // so event 58 is posted after a logout as well.
                                logout(context);
                                return null;
                            }
                        }
                        if (objects[1] instanceof BaseUserFundInfo) {
                            BaseUserFundInfo fundInfo = (BaseUserFundInfo) objects[1];
                            if (fundInfo.isSuccess()) {
                                saveUserFund(fundInfo);//保存用户资金信息
                            } else {
                                logout(context);
                                return null;
                            }
                            // The binding and action checks sit inside the fund check, so they run
                            // only when objects[1] is a BaseUserFundInfo.
                            if (objects[2] instanceof UserThridPartBindInfo) {
                                UserThridPartBindInfo userThridPartBindInfo = (UserThridPartBindInfo) objects[2];
                                if (userThridPartBindInfo.isSuccess()) {
                                    saveThirdPartBindInfo(context, userThridPartBindInfo);//save
                                } else {
                                    logout(context);
                                    return null;
                                }
                            }
                            if (objects[3] instanceof UserActionInfo) {
                                UserActionInfo actionInfo = (UserActionInfo) objects[3];

                                if (actionInfo.isSuccess()) {
                                    saveActionInfo(context, actionInfo);//save
                                } else {
                                    logout(context);
                                    return null;
                                }
                            }
                        }
                        // The subscriber ignores this value; only the fact that onNext is called
                        // matters.
                        return null;
                    }
                }).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Posted once per zipped emission, whether the data was saved or the user was
                // logged out.
                CommonUtils.postEvent(58, null);
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.postEvent(59, null);
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * 获取用户资金信息
     *
     * @return
     */
    public UserFundInfo getUserFundInfo() {
        // Returns a new object filled by copyTo rather than the held one, unlike getUserInfo and
        // getActionInfo, so later changes to the cache are not seen through it.
        UserFundInfo info = new UserFundInfo();
        fundInfo.copyTo(info);
        return info;
    }

    public String getSign() {
        return tempUserId;
    }

    public String getUid() {
        return token;
    }


    /**
     * 获取用户行为信息
     *
     * @return
     */
    public UserActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfo getUserInfo(){
        return userInfo;
    }
    /**
     *  获取三方绑定信息
     *
     * @return
     */
    public UserThridPartBindInfo getThirdPartBindInfo() {
        return thirdPartBindInfo;
    }

    /**
     * 请求用户资金信息
     */
    public void fetchUserFund() {
        // Success saves the funds. Event 68 is posted for every response, successful or not, and
        // errors are dropped without an event.
        NovelApiClient.getInstance().getUserFundInfo(token, tempUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseUserFundInfo>() {
            @Override
            public void onNext(BaseUserFundInfo o) {
                if (o.isSuccess()) {
                    saveUserFund(o);//save
                }
                CommonUtils.postEvent(68, null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Holds the single instance; referenced only from getInstance, so it is created on the first
     * call there.
     */
    private static class InstanceHolder {
        static final NovelUserManager instance = new NovelUserManager();
    }
}
