package com.heytap.instant.upgrade.model;

/**
 * The upgrade server's answer: the new version, its full APK and, optionally, a patch against
 * the installed APK.
 */
public class UpgradeInfo {
    /**
     * Plain public fields, filled directly; nothing here checks them.
     */
    public int versionCode;
    public int upgradeFlag;
    public long apkFileSize;
    public long patchSize;
    public String versionName;
    public String apkUrl;
    public String upgradeComment;
    public String patchUrl;
    public String patchMD5;
    public String apkFileMD5;
}
