/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). The SDK's settings: the app keys of the platforms; none is set here. */
package com.lorvirex.common.util;

public class l {
    private static final l sInstance = new l();
    private String mWeiboAppKey = "";

    public static l a() {
        return sInstance;
    }

    /** The Weibo app key. */
    public String r() {
        return mWeiboAppKey;
    }
}
