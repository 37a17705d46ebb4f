/*
 * Pairs a cart group's type with the ids of its lines.
 */
package me.bolo.android.client.model.postage;

import java.util.List;

/**
 * The lines of one cart group (type) to check postage for.
 */
public class PostageParams {
    public int type;
    public List<String> lineIds;

    /**
     * Keeps the list passed in, not a copy, so later changes to it show through.
     */
    public PostageParams(int type, List<String> lineIds) {
        this.type = type;
        this.lineIds = lineIds;
    }
}
