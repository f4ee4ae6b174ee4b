/*
 * Holds a user's profile, mostly as strings, with flags coded as "1"/"0" and exposed as booleans,
 * and times in epoch seconds turned into milliseconds. convert parses a response envelope: it
 * reads code and message from the top level, and when data is present it builds a new UserInfo
 * from it with Gson and stamps that with code and message. Otherwise it stores code and message on
 * this instance and returns it. copyTo copies most of the profile fields into another instance.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.utils.StringUtils;

@Keep
public class UserInfo extends BaseResult implements ConvertData<UserInfo> {
    private String mobile;
    private String avatar;
    private String username;
    private String nickname;
    /**
     * The JSON key username_x fills this field, and canModifyUserName() treats only "1" as true.
     */
    @SerializedName("username_x")
    private String canModifyName;
    private String is_author;

    private String identify;
    private String sex;
    private String birthday;
    private String citycode;
    private String cityname;
    private String password_x;
    private String is_first_vip  ;
    private String is_first_sign_pay;
    private String signd_type;
    private String register_time;
    private String role;
    private String email;

    public void setSignd_type(String signd_type) {
        this.signd_type = signd_type;
    }

    public String getSignd_type() {
        return signd_type;
    }

    /**
     * Null or empty is read as "1" without being stored, so the field itself stays empty.
     */
    public String getIs_first_sign_pay() {
        if(StringUtils.isEmpty(is_first_sign_pay)) return "1";
        return is_first_sign_pay;
    }

    public void setIs_first_sign_pay(String is_first_sign_pay) {
        this.is_first_sign_pay = is_first_sign_pay;
    }

    public void setIs_author(String isAuthor){
        this.is_author = isAuthor;
    }

    /**
     * Overwrites info field by field with this instance's values, nulls included; is_author, role,
     * email and any inherited fields are not among the copied fields, so info keeps its own values
     * for those.
     */
    public void copyTo(UserInfo info) {
        info.mobile = this.mobile;
        info.username = this.username;
        info.nickname = this.nickname;
        info.canModifyName = this.canModifyName;
        info.avatar = this.avatar;
        info.sex = this.sex;
        info.citycode = this.citycode;
        info.cityname = this.cityname;
        info.birthday = this.birthday;
        info.password_x = this.password_x;
        info.identify = this.identify;
        info.is_first_vip = this.is_first_vip;
        info.is_first_sign_pay = this.is_first_sign_pay;
        info.signd_type = this.signd_type;
        info.register_time = this.register_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * TextUtils.equals handles null, so a missing is_author, or any value other than "1", gives
     * false.
     */
    public boolean isAuthor(){
        return TextUtils.equals(is_author, "1");
    }

    public boolean isIdentify(){
        return TextUtils.equals(identify, "1");
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Stores "1" or "0", the same coding that isIdentify compares against, so a value set here
     * reads back unchanged.
     */
    public void setIdentify(boolean isIdentify){
        if(isIdentify){
            identify = "1";
        }else{
            identify = "0";
        }
    }

    public void setIsAuthor(boolean isAuthor){
        if(isAuthor){
            is_author = "1";
        } else {
            is_author = "0";
        }
    }

    /**
     * Calling equals on the literal keeps a null password_x from throwing and makes it read as
     * false.
     */
    public boolean needSetNewPassword(){
        return "1".equals(password_x);
    }

    public boolean canModifyUserName(){
        return "1".equals(canModifyName);
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Treats birthday as epoch seconds, e.g. "86400" gives 86400000. A null or non-numeric
     * birthday makes Long.parseLong throw NumberFormatException, which is caught, so the result is
     * 0.
     */
    public long getBirthdayTimeInMillions(){
        long seconds = 0;
        try{
            seconds = Long.parseLong(birthday);
        }catch (NumberFormatException e){
            // do nothing
        }
        return seconds * 1000;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getIs_author() {
        return is_author;
    }

    public void setCanModifyName(String canModifyName) {
        this.canModifyName = canModifyName;
    }

    public void setPasswordX(String password_x) {
        this.password_x = password_x;
    }

    public String getIs_first_vip() {
        return is_first_vip;
    }

    public void setIs_first_vip(String is_first_vip) {
        this.is_first_vip = is_first_vip;
    }

    public String getCityName() {
        return cityname;
    }

    public void setCityName(String cityname) {
        this.cityname = cityname;
    }
    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    /**
     * Null or empty returns 0; otherwise seconds are scaled to milliseconds, e.g. "1500000000"
     * gives 1500000000000. There is no catch here, so a non-numeric string throws
     * NumberFormatException to the caller.
     */
    public long getRegister_time() {
        if(TextUtils.isEmpty(register_time)) return 0;
        long time = Long.parseLong(register_time);
        time *= 1000;
        return time;
    }

    @Override
    public UserInfo convert(JsonElement jsonElement) throws Exception {
        // Throws if the element is not a JSON object, if code or message is missing (get returns
        // null) or if either is JSON null (getAsString throws).
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        UserInfo userInfo = null;
        // A data key holding JSON null is handled the same as an absent key, going to the else
        // branch.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            JsonObject jsonObjectData = jsonObject.get("data").getAsJsonObject();
            Gson jsonWriter = new Gson();
             // Gson fills the new instance from the data object alone, applying the username_x
             // mapping, so the envelope's code and message have to be set on it separately.
             userInfo = jsonWriter.fromJson(jsonObjectData, UserInfo.class);
            userInfo.setMessage(message);
            userInfo.setCode(code);
        } else {
            // In this branch the receiver itself is changed and returned, so a caller gets back
            // the same object it called convert on.
            setCode(code);
            setMessage(message);
            return this;
        }
        return userInfo;
    }
}
