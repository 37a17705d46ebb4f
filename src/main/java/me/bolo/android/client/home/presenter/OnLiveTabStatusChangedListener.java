/*
 * Declares callbacks for a live show's status change, given the LiveShow, and for a
 * catalog-extends event.
 */
package me.bolo.android.client.home.presenter;

import me.bolo.android.client.model.live.LiveShow;

public interface OnLiveTabStatusChangedListener {
    void onLiveStatusChanged(LiveShow liveShow);
    void onLiveShowCatalogExtends();
}
