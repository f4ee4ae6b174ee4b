package com.midafen.novel.update;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.umeng.novel.pro.mh;
import com.umeng.novel.pro.ph;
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
    private ph meetConditionJson;

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public ph getMeetConditionJson() {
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
    public AppUpdateInfo convert(mh json) throws Exception {
        ph jsonObject = json.b();
        setCode(jsonObject.a("code").d());
        setMessage(jsonObject.a("message").d());
        if (!jsonObject.c("data")) {
            return this;
        }
        ph dataJson = jsonObject.a("data").b();
        is_latest = dataJson.a("is_latest").d();
        is_update = dataJson.a("is_update").d();
        if (dataJson.c("latest_data")) {
            ph latestDataJson = dataJson.a("latest_data").b();
            latestVersionName = latestDataJson.a("version").d();
            downloadUrl = latestDataJson.a("download_link").d();
            updateLog = latestDataJson.a("description").d();
        } else if (dataJson.c("gated_data")) {
            ph gatedData = dataJson.a("gated_data").b();
            latestVersionName = gatedData.a("version").d();
            downloadUrl = gatedData.a("download_link").d();
            updateLog = gatedData.a("description").d();
            meetConditionJson = gatedData.a("meet_condition").b();
        }

        return this;
    }
}
