/*
 * Single callback for a tapped banner, giving its index, the banner and where it sits.
 */
package me.bolo.android.client.home.event;

import me.bolo.android.client.model.home.Banner;

/**
 * A tap on a banner; type says where it sits (1 banner row, 2 nomination, 3 free style).
 */
public interface BannerClickedListener {

    void onBannerClicked(int position, Banner banner, int type);
}
