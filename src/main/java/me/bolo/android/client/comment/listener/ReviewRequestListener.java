/*
 * CommentList calls it once per page response, before turning that page's comments into rows.
 */
package me.bolo.android.client.comment.listener;

import me.bolo.android.client.model.comment.Review;

/**
 * Hears the review summary (counts, good percent, average rate) each page of a comment list
 * brings.
 */
public interface ReviewRequestListener {
    void reviewRequesResult(Review review);
}
