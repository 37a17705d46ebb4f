/*
 * Describes a card cluster's grid as data for a layout to read. The grid is given as a width and a
 * height in cells, plus an ordered list of tiles that each pair a card kind with its top-left
 * cell. Instances are built by chaining addTile and setRespectChildHeight, then read through the
 * getters. No check stops tiles from overlapping or lying outside the grid.
 */
package me.bolo.android.client.layout.play;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;

/**
 * The grid of a card cluster: its width and height in cells and the tiles placed on it, each a
 * card of some kind at a cell.
 */
public class PlayCardClusterMetadata {

    /** The mini catalog card: picture, title and price. */
    public static final int CARD_MINI = 0;

    /** A kind of card: its layout, its span in cells and the aspect ratio of its picture. */
    public static class CardMetadata {
        /**
         * The layout resource inflated for this kind of card.
         */
        private final int mLayoutId;
        /**
         * Spans are counted in grid cells: hSpan across and vSpan down from the tile's start cell.
         */
        private final int mHSpan;
        private final int mVSpan;
        /**
         * Picture height divided by width; PlayCardViewBase multiplies the measured width by this
         * value to get the picture's height.
         */
        private final float mThumbnailAspectRatio;

        public CardMetadata(int layoutId, int hSpan, int vSpan, float thumbnailAspectRatio) {
            mLayoutId = layoutId;
            mHSpan = hSpan;
            mVSpan = vSpan;
            mThumbnailAspectRatio = thumbnailAspectRatio;
        }

        public int getLayoutId() {
            return mLayoutId;
        }

        public int getHSpan() {
            return mHSpan;
        }

        public int getVSpan() {
            return mVSpan;
        }

        public float getThumbnailAspectRatio() {
            return mThumbnailAspectRatio;
        }
    }

    /**
     * The single card kind used by mini clusters: one cell, with a square picture (ratio 1.0 makes
     * the height equal the width).
     */
    public static final CardMetadata CARD_MINI_METADATA = new CardMetadata(R.layout.play_card_mini, 1, 1, 1.0f);

    /** A card placed at a cell of the grid. */
    public static class ClusterTileMetadata {
        private final CardMetadata mCardMetadata;
        /**
         * Column and row of the tile's top-left cell, counted from 0.
         */
        private final int mXStart;
        private final int mYStart;

        public ClusterTileMetadata(CardMetadata cardMetadata, int xStart, int yStart) {
            mCardMetadata = cardMetadata;
            mXStart = xStart;
            mYStart = yStart;
        }

        public CardMetadata getCardMetadata() {
            return mCardMetadata;
        }

        public int getXStart() {
            return mXStart;
        }

        public int getYStart() {
            return mYStart;
        }
    }

    private final int mWidth;
    private final int mHeight;
    /**
     * Kept in the order added; getTileMetadata indexes this list directly.
     */
    private final List<ClusterTileMetadata> mTiles = new ArrayList<>();
    private float mLeadingGap;
    private float mTrailingGap;
    private boolean mRespectChildHeight;

    public PlayCardClusterMetadata(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Returns this so tiles can be chained; each call appends a new tile and never replaces one at
     * the same cell.
     */
    public PlayCardClusterMetadata addTile(CardMetadata card, int xStart, int yStart) {
        mTiles.add(new ClusterTileMetadata(card, xStart, yStart));
        return this;
    }

    /** Cards measure their own height instead of filling their cells. */
    public PlayCardClusterMetadata setRespectChildHeight() {
        // Can only be turned on; nothing in this class turns it off again.
        mRespectChildHeight = true;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getTileCount() {
        return mTiles.size();
    }

    public ClusterTileMetadata getTileMetadata(int tileIndex) {
        // Throws IndexOutOfBoundsException outside 0 to getTileCount() - 1.
        return mTiles.get(tileIndex);
    }

    /** The empty cells before the first card, in cells. */
    public float getLeadingGap() {
        return mLeadingGap;
    }

    /** The empty cells after the last card, in cells. */
    public float getTrailingGap() {
        return mTrailingGap;
    }

    public boolean shouldRespectChildHeight() {
        return mRespectChildHeight;
    }
}
