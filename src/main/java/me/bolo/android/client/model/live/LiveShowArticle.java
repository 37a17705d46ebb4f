/*
 * Describes an article tied to a live show: its link, icons, new flag and reading reward. liveshow
 * points back to the show, which ArticleCellModel reads.
 */
package me.bolo.android.client.model.live;

/**
 * An article about a live show. point is the reward for reading it, 0 once taken; createDate is in
 * Unix seconds.
 */
public class LiveShowArticle {
    public String articleId;
    public String title;
    public String cover;
    public String link;
    public String typeIconSmall;
    public String typeIconLarge;
    public boolean isNew;
    public int point;
    public long createDate;
    public LiveShow liveshow;
}
