package com.umeng.socialize.bean;

/** Stands in for the Umeng social share SDK, which is not to be had here: what a finished share reports about itself. */
public class SocializeEntity {
}
