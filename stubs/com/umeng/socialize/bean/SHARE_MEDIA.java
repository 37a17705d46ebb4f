package com.umeng.socialize.bean;

/** Stands in for the Umeng social share SDK, which is not to be had here: the platforms a share goes to. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
