/*
 * One comment or reply read from JSON, with reply_id filled from either id or reply_id. Counts and
 * creation time are stored as strings and parsed on read, and the count setters write them back as
 * decimal text. Author, VIP, sticky and official flags are string codes: only "1" sets them, and
 * "2" marks the second VIP tier. Equality rests on comment_id alone.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

@Keep
public class CommentBean implements Serializable {

    private String uid;
    private String nickname;
    private String username;
    private String avatar;
    private String create_time;
    private String image;
    //是否点赞过该评论
    private boolean isMyLike;
    private String is_author;
    private String label;//作者头衔
    private String is_vip;
    @SerializedName(value = "id", alternate = "reply_id")
    private String reply_id;
    private String comment_id;
    private String vip_type;//VIP类型 0非VIP， 1普通VIP，2黑金
    private String like_count;
    private String content;
    private String reply_count;
    private String is_stick;//1置顶
    //是否为官方账号
    private String role;
    private String avatar_pendant; //头像挂件地址
    private boolean isIdentify; //是否认证

    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    public boolean isIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(boolean identify) {
        isIdentify = identify;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {this.label = label;}

    /**
     * Two distinct objects are equal only when their classes match exactly (so a subclass never
     * matches) and comment_id is non-null and equal. A null comment_id makes a comment equal only
     * to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CommentBean.class == obj.getClass()) {
            CommentBean other = (CommentBean) obj;
            return comment_id != null && comment_id
                    .equals(other.comment_id);
        }

        return false;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCommentReplyId() {
        return reply_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * create_time is stored as text; 0 is passed to ParseUtils.parseLong as the fallback.
     */
    public long getCreateTime() {
        return ParseUtils.parseLong(create_time, 0);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public int getLikeCount() {
        return ParseUtils.parseInt(like_count, 0);
    }

    /**
     * Stores the count as text: setLikeCount(12) sets like_count to "12", and getLikeCount reads
     * back 12.
     */
    public void setLikeCount(int like_count) {
        this.like_count = String.valueOf(like_count);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getReplyCount() {
        return ParseUtils.parseInt(reply_count, 0);
    }

    /**
     * Same text round trip as the like count; e.g. setReplyCount(3) stores "3".
     */
    public void setReplyCount(int reply_count) {
        this.reply_count = String.valueOf(reply_count);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return username;
    }

    public boolean isAuthor() {
        return "1".equals(is_author);
    }


    /**
     * True only for vip_type "2". The value "1" is covered by isPtGoldVip, and "0" or any other
     * value by neither method.
     */
    public boolean isBlackGoldVip() {

        return "2".equals(this.vip_type);
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isOfficial() {
        return "1".equals(role);
    }

    /**
     * 普通VIP
     *
     * @return
     */
    public boolean isPtGoldVip() {

        return "1".equals(this.vip_type);
    }

    public boolean isSticky() {

        return "1".equals(this.is_stick);
    }


    public boolean isVip() {
        return "1".equals(this.is_vip);
    }

    /**
     * Writes "1" or "0", so isVip reads back the same flag.
     */
    public void setIsVip(boolean isVip) {
        this.is_vip = isVip ? "1" : "0";
    }


    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * 设置点赞状态
     */
    public void setLikeStatus(boolean isMyLike) {
        this.isMyLike = isMyLike;
    }
}
