/*
 * Adds three no-argument actions with no result to the MvvmView contract; what each does is up to
 * the implementing view.
 */
package me.bolo.android.client.liveroom.view;

import me.bolo.android.bolome.mvvm.MvvmView;

/**
 * The red envelope a lucky money won: it closes, shares (to upgrade the coupon) or cancels the
 * share.
 */
public interface RedEnvelopeView extends MvvmView {

    void close();

    void share();

    void cancelShare();
}
