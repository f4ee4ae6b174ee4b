/*
 * Holds the result of a version check, parsed by convert from a JSON envelope of code, message and
 * an optional data object. Flags arrive as strings and are read through isForceUdpate, isLatest
 * and showUpdate, which compare against "1" or "0", so any other value, including null, reads as
 * false. Version, link and log come from latest_data when present, else from gated_data, which
 * also carries the conditions for a gated rollout.
 */
package com.midafen.novel.update;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class AppUpdateInfo extends BaseResult implements ConvertData<AppUpdateInfo> {

    private String currentVersionName;
    private String is_latest;
    private String latestVersionName;
    private String is_update;
    private String downloadUrl;
    private String updateLog;
    private long updateTime;
    private JsonObject meetConditionJson;

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public JsonObject getMeetConditionJson() {
        return meetConditionJson;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 是否强制升级
     */
    public boolean isForceUdpate() {
        // True only for is_update "1"; showUpdate is true only for "0", so the two never hold at
        // once.
        return TextUtils.equals(is_update, "1");
    }

    public boolean isLatest() {
        return TextUtils.equals(is_latest, "1");
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Stores the raw string, so only "1" makes the update forced.
     */
    public void setIsForceUdpate(String isForceUdpate) {
        this.is_update = isForceUdpate;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    /**
     * 是否显示提示升级的次要弹窗
     */
    public boolean showUpdate() {
        return TextUtils.equals(is_update, "0");
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public AppUpdateInfo convert(JsonElement json) throws Exception {
        JsonObject jsonObject = json.getAsJsonObject();
        // code and message must be present; a missing key makes get return null and the call
        // throws out of convert.
        setCode(jsonObject.get("code").getAsString());
        setMessage(jsonObject.get("message").getAsString());
        // A missing or null data object leaves every update field unset, so isForceUdpate,
        // isLatest and showUpdate all return false.
        if (!jsonObject.has("data") || jsonObject.get("data").isJsonNull()) {
            return this;
        }
        JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
        is_latest = dataJson.get("is_latest").getAsString();
        is_update = dataJson.get("is_update").getAsString();
        // latest_data wins when both objects are present; only the gated branch sets
        // meetConditionJson, which otherwise stays null.
        if (dataJson.has("latest_data")) {
            JsonObject latestDataJson = dataJson.get("latest_data").getAsJsonObject();
            latestVersionName = latestDataJson.get("version").getAsString();
            downloadUrl = latestDataJson.get("download_link").getAsString();
            updateLog = latestDataJson.get("description").getAsString();
        } else if (dataJson.has("gated_data")) {
            JsonObject gatedData = dataJson.get("gated_data").getAsJsonObject();
            latestVersionName = gatedData.get("version").getAsString();
            downloadUrl = gatedData.get("download_link").getAsString();
            updateLog = gatedData.get("description").getAsString();
            meetConditionJson = gatedData.get("meet_condition").getAsJsonObject();
        }

        return this;
    }
}
