/*
 * Base for paged lists that keep their source URL, title, total count and tags; subclasses fill
 * these fields while reading replies. Its three constructors only forward to BucketedList: a URL,
 * a URL with a page size, or a list of URL-offset pairs with a current count.
 */
package me.bolo.android.client.model.home;

import java.util.List;

import me.bolo.android.client.model.BucketedList;

/**
 * A paged list read from one URL (mUrl): the title and the count of all items the server gives
 * with it, and the tags of its first page where it has any.
 */
public abstract class CatalogList<R, T> extends BucketedList<R, T> {

    public String mUrl;

    public String mTitle;

    /**
     * The total the server reports, not the number of items loaded so far.
     */
    public int mCount;

    public List<String> tags;

    /** The server's id of the search that gave the list, where it gives one. */
    public String transactionId;

    protected CatalogList(String url, boolean autoLoadNextPage) {
        super(url, autoLoadNextPage);
    }

    protected CatalogList(String url, int pageSize, boolean autoLoadNextPage) {
        super(url, pageSize, autoLoadNextPage);
    }

    protected CatalogList(List<UrlOffsetPair> urlOffsetList, int currentCount, boolean autoLoadNextPage) {
        super(urlOffsetList, currentCount, autoLoadNextPage);
    }
}
