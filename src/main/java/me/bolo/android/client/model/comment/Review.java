/*
 * Summary numbers of a catalog's reviews with a list of Experience entries; CommentBucket extends
 * it to add comments.
 */
package me.bolo.android.client.model.comment;

import java.util.List;

import me.bolo.android.client.model.experience.Experience;

/**
 * Review summary of a catalog: counts, the share of good reviews in percent, the average rate and
 * the first reviews.
 */
public class Review {
    public int totalCount;
    public int hasImageCount;
    public int goodPercent;
    public float totalRate;
    public List<Experience> reviewList;
}
