/*
 * Callbacks for an article card, each with the card's list position: reading the article, and
 * following its live show with a message.
 */
package me.bolo.android.client.home.event;

import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;

/**
 * Taps on an article card: reading it (which may earn points) and following its show.
 */
public interface ArticleClickedListener {

    void onClickReadArticle(LiveShowArticle article, int position);

    void onClickFollowLiveShow(LiveShow liveShow, String message, int position);
}
