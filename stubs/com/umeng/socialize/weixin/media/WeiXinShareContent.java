// Stand-in for the Umeng share SDK: a share to a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stands in for the Umeng social share SDK, which is not to be had here: a share to a WeChat friend. */
public class WeiXinShareContent extends BaseShareContent {
}
