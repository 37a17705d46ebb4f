/*
 * Wraps a LiveShowArticle for a list cell and answers, without null checks, the questions a cell
 * asks about the article's show.
 */
package me.bolo.android.client.model.live;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a LiveShowArticle.
 */
public class ArticleCellModel extends CellModel<LiveShowArticle> {

    public ArticleCellModel(LiveShowArticle data) {
        super(data);
    }

    /**
     * Name of the show the article belongs to, or null without one.
     */
    public String getLiveShowName() {
        // A null article or a missing show gives null instead of throwing, so a binding may read
        // it for any article.
        return data == null || data.liveshow == null ? null : data.liveshow.name;
    }

    /**
     * True when the article's show takes bookings and carries its booking state.
     */
    public boolean hasBooking() {
        // enableBooking alone is not enough. booking must also be present, so callers can read its
        // titles and counts without another null check.
        return data != null && data.liveshow != null && data.liveshow.enableBooking
                && data.liveshow.booking != null;
    }
}
