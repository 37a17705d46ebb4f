/*
 * Builds each page's URL from the API, list type and parameters, and turns each CommentBucket
 * response into CommentCellModel rows. The first URL, for page 0, goes to the base list's
 * constructor. getNextPageUrl advances the page counter for every later page, and makeRequest
 * sends each URL through getComments.
 */
package me.bolo.android.client.comment.view;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.comment.listener.ReviewRequestListener;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.comment.Comment;
import me.bolo.android.client.model.comment.CommentBucket;
import me.bolo.android.client.model.comment.CommentCellModel;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A catalog's comments, page by page: all of them, or only those with pictures ("has.image" "1"
 * in the parameters). Each page's review summary goes to the listener.
 */
public class CommentList extends BucketedList<CommentBucket, CommentCellModel> {

    /**
     * Ten comments per page in every URL.
     */
    private static final int PAGE_SIZE = 10;

    private final int mType;
    private ReviewRequestListener mReviewRequestListener;

    public CommentList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters, int type,
                       boolean autoLoadNextPage, ReviewRequestListener reviewRequestListener) {
        super(api.makeListUrl(listType, parameters, 0, PAGE_SIZE), PAGE_SIZE, autoLoadNextPage);
        // Set after super, which must come first; getNextPageUrl reads these fields.
        mBolomeApi = api;
        mListType = listType;
        mParameters = parameters;
        mType = type;
        mReviewRequestListener = reviewRequestListener;
    }

    public int getType() {
        return mType;
    }

    @Override
    protected String getNextPageUrl() {
        // Increments before building the URL, so the first call gives page 1 and each further call
        // the next page.
        mInitialPage++;
        return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, PAGE_SIZE);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // This list serves as both the response listener and the error listener.
        return mBolomeApi.getComments(url, this, this);
    }

    @Override
    protected List<CommentCellModel> getItemsFromResponse(CommentBucket response) {
        if (mReviewRequestListener != null) {
            mReviewRequestListener.reviewRequesResult(response);
        }
        List<CommentCellModel> items = new ArrayList<>();
        // A page without comments yields an empty list, though the listener has still received its
        // summary.
        if (response.comments != null) {
            for (Comment comment : response.comments) {
                items.add(new CommentCellModel(comment));
            }
        }
        return items;
    }
}
