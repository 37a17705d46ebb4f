package com.umeng.socialize.media;

/** Stands in for the Umeng social share SDK, which is not to be had here: a share to Sina Weibo. */
public class SinaShareContent extends BaseShareContent {
}
