package me.bolo.android.client.model;

/**
 * An available app update. apkSize is a long, so sizes above the int range fit.
 */
public class SelfUpgrade {
    public int updateFlag;
    public String desc;
    public int versionCode;
    public String versionName;
    public String appName;
    public String packageName;
    public String updateTip;
    public long apkSize;
    public String downloadUrl;
}
