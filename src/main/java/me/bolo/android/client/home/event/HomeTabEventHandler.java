/*
 * Click callbacks for a review card's catalog, share and like views and for the tab's footer, each
 * given the view.
 */
package me.bolo.android.client.home.event;

import android.view.View;

/**
 * Taps on the home tab's review cards and its footer.
 */
public interface HomeTabEventHandler {

    void onClickReviewCatalog(View view);

    void onClickReviewShare(View view);

    void onClickReviewLike(View view);

    void onClickHomeFooter(View view);
}
