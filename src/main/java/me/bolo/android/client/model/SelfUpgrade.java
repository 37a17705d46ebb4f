/*
 * Holds the fields of an app self-upgrade record as plain public mutable fields, with no behavior.
 */
package me.bolo.android.client.model;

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
