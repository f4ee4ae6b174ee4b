/*
 * Mutable record of a user id, a date string and a time value.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

@Keep
public class TaskTimeInfo {
    /**
     * The strings start as empty strings, not null.
     */
    public String uid = ""; //用户id
    public String date = ""; //日期
    public long time; //时间
}
