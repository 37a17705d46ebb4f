package com.umeng.socialize.controller;

/** Stands in for the Umeng social share SDK, which is not to be had here: hands out the share service. */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
