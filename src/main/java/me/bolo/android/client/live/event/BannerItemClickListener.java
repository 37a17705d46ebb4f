/*
 * Callback for a click on a live-page banner item view.
 */
package me.bolo.android.client.live.event;

import android.view.View;

public interface BannerItemClickListener {

    /**
     * 直播页面，banner item 点击事件处理
     */
    public void onBannerItemClick(View banner2Item);
}
