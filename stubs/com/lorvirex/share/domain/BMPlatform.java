/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). The platforms a share goes to. */
package com.lorvirex.share.domain;

public enum BMPlatform {
    PLATFORM_QQ, PLATFORM_QZONE, PLATFORM_SINAWEIBO;

    public static String getPlatformName(BMPlatform platform) {
        switch (platform) {
            case PLATFORM_QQ:
                return "QQ";
            case PLATFORM_QZONE:
                return "Qzone";
            default:
                return "SinaWeibo";
        }
    }
}
