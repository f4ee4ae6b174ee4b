/*
 * Carries one feedback entry together with its reply state, mostly read-only: only feedback_id and
 * the two counts have setters. The create and update times arrive as strings and are handed out as
 * longs through ParseUtils.parseLong with 0 as the fallback. The @Keep annotation tells the
 * shrinker to keep the class, so its field names survive for reflective JSON mapping.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

/**
 * 用户反馈实体类
 */
@Keep
public class UserFeedback {

    private String id;
    //用户id
    private String uid;
    //标题
    private String title;
    //主体内容
    private String content;
    //类型
    private String type;
    //上传图片
    private String image;
    //状态
    private String status;
    //回复内容
    private String reply_content;
    //管理员id
    private String admin_id;
    //联系方式
    private String mobile;
    //qq
    private String qq;
    //email
    private String email;
    //备注
    private String remark;
    //平台类型
    private String platform_type;
    //平台版本号
    private String platform_version;
    //app版本号
    private String app_version;
    //更新时间
    private String update_time;
    //创建时间
    private String create_time;
    //回复数量
    private int reply_count;
    //未读回复数量
    private int unread_count;
    /**
     * A separate value from id: it has its own getter and setter and is neither copied from nor
     * compared with id here.
     */
    private String feedback_id;

    /**
     * An explicit no-argument constructor, so the class can be created without any values and
     * filled afterwards.
     */
    public UserFeedback() {
    }

    public String getId() {
        return id;
    }

    public String getAdminId() {
        return admin_id;
    }

    public String getAppVersion() {
        return app_version;
    }

    public String getContent() {
        return content;
    }

    /**
     * Passes 0L as the fallback to ParseUtils.parseLong for a missing or unparsable create_time,
     * and returns the number in the string's own unit, with no scaling to milliseconds.
     */
    public long getCreateTime() {
        return ParseUtils.parseLong(create_time, 0L);
    }

    public String getEmail() {
        return email;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlatformType() {
        return platform_type;
    }

    public String getPlatformVersion() {
        return platform_version;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }

    public String getReplyContent() {
        return reply_content;
    }

    /**
     * A primitive int, so it is 0 when the field was never filled or set.
     */
    public int getReplyCount() {
        return reply_count;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getUnreadCount() {
        return unread_count;
    }

    /**
     * Converted the same way as getCreateTime, with 0L as the fallback for a missing or unparsable
     * update_time.
     */
    public long getUpdateTime() {
        return ParseUtils.parseLong(update_time, 0L);
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setReplyCount(int replyCount) {
        this.reply_count = replyCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unread_count = unreadCount;
    }

}
