/*
 * Static holder of the current user's session state: ids, tokens, VIP status and discount, fund
 * and profile info. getUserId and getToken each prefer a primary value over a fallback and return
 * "" instead of null. isLoggedIn requires both token and tempUserId. Subclasses implement
 * restoring the saved login and saving a new sign.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.UserInfo;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 管理userInfo
 * </pre>
 */
public abstract class UserManager {
    public static BaseUserFundInfo fundInfo;
    public static boolean loggedIn;
    public static String userId;
    public static String vipStatus;
    public static String token = "";
    public static String cachedToken = "";
    public static String tempUserId = "";
    public static String phone;
    public static String sessionKey;
    public static UserInfo userInfo;
    public static long timestamp;
    /**
     * Starts at -1 so hasVipDiscount can tell "not fetched yet" from a real discount of 0 or more.
     */
    public static float vipDiscount = -1;  //会员 折扣值, -1表示尚未设置过该值
    public static boolean discountRequested = false; //  是否进行了获取统一折扣

    static {
        new ArrayList<>();
    }

    public static String getUserId() {
        // tempUserId wins when non-empty. For example, tempUserId "" with userId null gives "".
        String result = StringUtils.isNotEmpty(tempUserId) ? tempUserId : userId;
        return StringUtils.isEmpty(result) ? "" : result;
    }

    public static String getToken() {
        String result = StringUtils.isNotEmpty(token) ? token : cachedToken;
        return StringUtils.isEmpty(result) ? "" : result;
    }

    public static boolean isVip() {
        if (TextUtils.isEmpty(vipStatus)) {
            return false;
        }
        // Any non-empty status other than "0" counts as VIP, so "2" gives true and "0" gives
        // false.
        return !TextUtils.equals(vipStatus, "0");
    }

    public static boolean hasVipDiscount() {
        LogUtils.log("UserManager", "getUserVipDiscount  HAVE_GET_VIP_DISCOUNT=" + discountRequested);
        // The log shows whether a discount was requested, but only the sentinel check decides the
        // result.
        return vipDiscount >= 0;
    }

    /**
     * A uid and its sign are held: somebody is logged in.
     */
    public static boolean isLoggedIn() {
        return StringUtils.isNotEmpty(token) && StringUtils.isNotEmpty(tempUserId);
    }

    /**
     * Reads the saved login back into these fields.
     */
    public abstract void restoreFromPrefs(Context context);

    /**
     * Saves a new sign of the logged-in user.
     */
    public abstract void saveSign(Context context, String sign);

    /**
     * Only token is checked here; cachedToken, which getToken falls back to, is not.
     */
    public static boolean hasToken() {
        return StringUtils.isNotEmpty(token);
    }
}
