/*
 * Holds one home section; type names which of the fields below carries it.
 */
package me.bolo.android.client.model.home;

import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.Tweet;

/**
 * One section of a home or first-publish page. type names the field that carries it: "show",
 * "show_article", "review", "catalog", "subject", "free_style", "separator" or "tweet".
 */
public class Section {
    public String type;
    public LiveShow show;
    public LiveShowArticle showArticle;
    /**
     * The home Review of this package, not the comment Review.
     */
    public Review review;
    public Catalog catalog;
    public Subject subject;
    public FreeStyle freeStyle;
    public Separator separator;
    public Tweet tweet;
}
