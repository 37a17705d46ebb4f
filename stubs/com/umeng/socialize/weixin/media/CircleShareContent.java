// Stand-in for the Umeng share SDK: a share to the WeChat timeline.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stands in for the Umeng social share SDK, which is not to be had here: a share to the WeChat timeline. */
public class CircleShareContent extends BaseShareContent {
}
