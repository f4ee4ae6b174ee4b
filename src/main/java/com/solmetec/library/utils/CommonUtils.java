/*
 * Static helpers for showing counts, comparing dotted version strings, posting bus events and
 * matching the current user against configured lists. The count formatters either shorten a number
 * with a suffix string from resources or insert comma separators. appendChapter adds a chapter
 * word to numeric chapter orders. checkSpecialUser reads a JSON object and tries uid, device model
 * and brand in that order, stopping at the first match.
 */
package com.solmetec.library.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solmetec.library.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {

    static {
        // Loading the class reads application resources, so BaseApplication.getInstance() must
        // already return the running application before any method here is first called.
        BaseApplication.getInstance().getResources().getStringArray(R.array.mkz_constellation_array);
    }

    /**
     * Counts above 100,000,000 are divided by 1E8 and counts above 10,000 by 10,000, then shown
     * with at most two decimals and the matching suffix from resources. For example, 123456
     * becomes 12.35 followed by the wan string, while 10000 itself stays "10000".
     */
    public static String formatCount(int followCount) {
        String count = String.valueOf(followCount);
        DecimalFormat df2;
        if (followCount > 1E8) {
            df2 = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_yi));
            double j = followCount / 1E8;
            count = df2.format(j);
        } else if (followCount > 10000.0) {
            df2 = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_wan));
            double j = followCount / 10000.0;
            count = df2.format(j);
        }
        return count;
    }

    /**
     * Adds commas every three digits: 1234567 becomes "1,234,567".
     */
    public static String formatLongCount(long followCount) {
        String count = String.valueOf(followCount);
        return addThousandsSeparators(count);

    }

    /**
     * The chapter suffix is added only when the order is numeric and newList is non-empty;
     * otherwise the input comes back unchanged.
     */
    public static String appendChapter(String chapterOrder, String newList) {
        if (StringUtils.isNumeric(chapterOrder) && !TextUtils.isEmpty(newList)) {
            chapterOrder = chapterOrder + BaseApplication.getInstance().getString(R.string.chapter);
        }
        return chapterOrder;
    }

    /**
     * Works on the reversed string so that groups of three are cut from the right: "1234567"
     * reverses to "7654321", becomes "765,432,1" and reverses back to "1,234,567".
     */
    public static String addThousandsSeparators(String lastChapter) {
        String num = String.valueOf(lastChapter);
        int index = 0;
        int end = 3;
        String output = "";
        StringBuilder input = new StringBuilder(num).reverse();
        while (true) {
            if (end > input.length()) {
                output += input.substring(index, input.length());
                break;
            }
            output += input.substring(index, end) + ",";
            index = end;
            end += 3;
        }
        // A length that is a multiple of three leaves a trailing comma, e.g. "321," for "123", so
        // the comma is removed before reversing back.
        if (output.endsWith(",")) {
            output = output.substring(0, output.length() - 1);
        }
        output = new StringBuilder(output).reverse().toString();
        return output;
    }

    /**
     * Same thresholds and output as formatCount, for long values; 250000000 becomes 2.5 followed
     * by the yi string.
     */
    public static String formatLargeNumber(long followCount) {
        String count = String.valueOf(followCount);
        DecimalFormat df2;
        if (followCount > 1E8) {
            df2 = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_yi));
            double j = followCount / 1E8;
            count = df2.format(j);
        } else if (followCount > 10000.0) {
            df2 = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_wan));
            double j = followCount / 10000.0;
            count = df2.format(j);
        }
        return count;
    }

    /**
     * Compare values of two version string.
     *
     * @param newVersion     first version string.
     * @param currentVersion second version string.
     * @return -1 if either string is empty.
     * 0 if they are equal.
     * 1 if newVersion > currentVersion.
     * 2 if newVersion < currentVersion.
     */
    public static int compareVersions(String newVersion, String currentVersion) {
        if (!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(currentVersion)) {
            String[] vals1 = newVersion.split("\\.");
            String[] vals2 = currentVersion.split("\\.");
            int minLength = Math.min(vals1.length, vals2.length);
            int result = 0;
            // compare ordinals until the first non-equal one
            for (int i = 0; i < minLength; i++) {
                // Integer.valueOf throws NumberFormatException on a non-numeric part such as "2a",
                // and nothing here catches it. With "1.2.10" against "1.2.9", the third part gives
                // diff 1 and result 1.
                int diff = Integer.valueOf(vals1[i]) - Integer.valueOf(vals2[i]);
                if (diff != 0) {
                    result = diff > 0 ? 1 : 2;
                    break;
                }
            }
            // all shared ordinals are equal: the longer version string is greater
            if (result == 0 && vals1.length != vals2.length) {
                // For example, "1.2" against "1.2.0" gives 2, because the current version has more
                // parts.
                result = vals2.length > vals1.length ? 2 : 1;
            }
            return result;
        } else {
            return -1;
        }
    }

    /**
     * Subscribers on the default EventBus receive an EventBusMsgBean carrying code and obj.
     */
    public static void postEvent(int code, Object obj) {
        EventBusMsgBean eventBus = new EventBusMsgBean(code);
        eventBus.setMsgBean(obj);
        EventBus.getDefault().post(eventBus);
    }

    /**
     * 判断当前用户的 uid、设备或品牌是否在配置的名单中。
     *
     * @param object 名单配置
     * @return true 表示命中名单。
     */
    public static boolean checkSpecialUser(JsonObject object) {
        boolean isUid = false;

        // All four keys, uid, citycode, device and brand, must be present as strings; a missing
        // key or any other exception makes the result false.
        try {
            String uid = object.get("uid").getAsString();

            String token = UserManager.getToken();
            object.get("citycode").getAsString();
            String model = object.get("device").getAsString();
            String brand = object.get("brand").getAsString();
            if (StringUtils.isNotEmpty(token) && StringUtils.isNotEmpty(uid)) {
                if (uid.equals(token)) {
                    isUid = true;
                } else if (uid.contains("~") && uid.length() >= 3) {
                    String[] s = uid.split("~");
                    int uidAdMin = ParseUtils.parseInt(s[0], 0);
                    int uidAdMax = ParseUtils.parseInt(s[1], 0);
                    int uidUser = ParseUtils.parseInt(token, 0);
                    if (uidUser >= uidAdMin && uidUser <= uidAdMax)
                        isUid = true;
                } else {
                    //多个用户
                    List<String> uidArrayList = Arrays.asList(uid.split(","));
                    if (uidArrayList.contains(token))
                        isUid = true;
                }
            }
            // The device list is checked only when the uid did not match; AppConfig.deviceModel
            // must equal the whole value or one entry of a comma list.
            if (!isUid) {
                String simOperator = AppConfig.deviceModel;

                if (StringUtils.isNotEmpty(simOperator) && StringUtils.isNotEmpty(model)) {
                    if (simOperator.equals(model)) {
                        isUid = true;
                    } else {
                        //多个设备
                        List<String> uidArrayList = Arrays.asList(model.split(","));
                        if (uidArrayList.contains(simOperator))
                            isUid = true;
                    }
                }
            }

            // Brand is the last fallback, compared with Build.BRAND in the same way.
            if (!isUid) {
                String brandUser = Build.BRAND;
                if (StringUtils.isNotEmpty(brandUser) && StringUtils.isNotEmpty(brand)) {
                    if (brandUser.equals(brand)) {
                        isUid = true;
                    } else {
                        //多个品牌
                        List<String> uidArrayList = Arrays.asList(brand.split(","));
                        if (uidArrayList.contains(brandUser))
                            isUid = true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return isUid;
    }
}
