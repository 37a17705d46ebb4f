// Stand-in for the Umeng share SDK: the picture of a share.
package com.umeng.socialize.media;

import android.content.Context;

/** Stands in for the Umeng social share SDK, which is not to be had here: the picture of a share, by url. */
public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
