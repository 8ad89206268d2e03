package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Version check result; passed to the update dialog in a Bundle. isForce 1 means a forced update.
 */
public class AppUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String apkMd5;
    private String updateLog;
    private Integer isForce;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public Integer getIsForce() {
        return isForce;
    }
}
