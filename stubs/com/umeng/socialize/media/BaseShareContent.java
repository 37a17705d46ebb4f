package com.umeng.socialize.media;

/** Stands in for the Umeng social share SDK, which is not to be had here: what a share carries. */
public class BaseShareContent {
    protected String mShareContent;
    protected String mTitle;
    protected String mTargetUrl;
    protected UMImage mShareImage;

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        mShareImage = image;
    }
}
