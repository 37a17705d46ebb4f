package com.umeng.socialize.sso;

/** Stands in for the Umeng social share SDK, which is not to be had here: the Sina Weibo sign-on used for its shares. */
public class SinaSsoHandler {
}
