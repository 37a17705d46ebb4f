/*
 * Callbacks for a live-show card, each with the card's position. The overloads of onClickLiveShow
 * and of onClickLookMoreCatalog call each other. An implementer must therefore override at least
 * one of each pair, or a call goes round between the two defaults until the stack overflows.
 * onClickLiveShowArticle does nothing unless overridden.
 */
package me.bolo.android.client.home.event;

import me.bolo.android.client.model.live.LiveShow;

/**
 * Taps on a live-show card: the show, one of its catalogs, "more catalogs", an article and the
 * follow button. The cards call the two-argument or the three-argument form of onClickLiveShow
 * and of onClickLookMoreCatalog, while each list implements only one; the other form hands on
 * to it (the flag says whether the play button was tapped).
 */
public interface LiveShowEventHandler {

    default void onClickLiveShow(LiveShow liveShow, int position) {
        onClickLiveShow(liveShow, false, position);
    }

    default void onClickLiveShow(LiveShow liveShow, boolean play, int position) {
        onClickLiveShow(liveShow, position);
    }

    void onClickCatalog(LiveShow liveShow, String catalogId, int position);

    default void onClickLookMoreCatalog(LiveShow liveShow) {
        // -1 stands for no position when the one-argument form is called.
        onClickLookMoreCatalog(liveShow, -1);
    }

    default void onClickLookMoreCatalog(LiveShow liveShow, int position) {
        onClickLookMoreCatalog(liveShow);
    }

    default void onClickLiveShowArticle(String liveShowId, String articleId, String link, int position) {
    }

    void onClickFollowLiveShow(LiveShow liveShow, String message, int position);
}
