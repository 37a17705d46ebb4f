/*
 * Formats a wrapped Comment's date for display in a list cell.
 */
package me.bolo.android.client.model.comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a Comment.
 */
public class CommentCellModel extends CellModel<Comment> {
    public CommentCellModel(Comment data) {
        super(data);
    }

    /**
     * The comment date as "yyyy-MM-dd" in the default time zone; "" without a date.
     */
    public String getCommentFormatDate() {
        // Covers a cell with no comment and a date that is unset (0) or negative.
        if (data == null || data.createDate <= 0) {
            return "";
        }
        // Seconds times 1000 gives the milliseconds Date expects: 1500000000 becomes
        // 1500000000000L. A new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(data.createDate * 1000L));
    }
}
