/*
 * Adds the comment list to the inherited Review summary fields.
 */
package me.bolo.android.client.model.comment;

import java.util.List;

/**
 * A page of a catalog's comments, with the catalog's review summary.
 */
public class CommentBucket extends Review {
    public List<Comment> comments;
}
