/*
 * Places card views on a grid from the cluster metadata: the metadata gives the column count
 * (getWidth), the row count (getHeight) and, for each tile, a start cell and a span in cells. A
 * cell is square, sized from the view width minus the side padding. After setMetadata,
 * createContent adds one child per tile, taken from a PlayCardHeap, and onMeasure and onLayout
 * look up each tile's child at getIndexOfFirstCard() + tileIndex. With shouldRespectChildHeight
 * the cards choose their own heights; otherwise each card is forced to its span in cells and the
 * rows are laid out from the bottom.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyLog;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.layout.play.PlayCardClusterMetadata.CardMetadata;
import me.bolo.android.client.layout.play.PlayCardClusterMetadata.ClusterTileMetadata;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

public class PlayCardClusterViewContent extends ViewGroup {

    private LayoutInflater mInflater;
    protected PlayCardClusterMetadata mMetadata;
    /**
     * Matched to tiles by index; it may be shorter or longer than the tile count.
     */
    protected List<Catalog> mDocs;
    private final int mCardContentPaddingLeft;
    private final int mCardContentPaddingRight;

    /**
     * Not final, because setCardContentVerticalPadding can replace both after construction.
     */
    protected int mCardContentPaddingTop;
    protected int mCardContentPaddingBottom;
    private final FrescoImageDelegate mImageDelegate;

    public PlayCardClusterViewContent(Context context) {
        this(context, null);
    }

    public PlayCardClusterViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);

        TypedArray viewAttrs = context.obtainStyledAttributes(attrs, R.styleable.PlayCardClusterViewContent);
        // Indices follow the attribute order in the PlayCardClusterViewContent styleable (left,
        // right, top, bottom); any attribute left unset gives 0.
        mCardContentPaddingLeft = viewAttrs.getDimensionPixelSize(0, 0);
        mCardContentPaddingRight = viewAttrs.getDimensionPixelSize(1, 0);
        mCardContentPaddingTop = viewAttrs.getDimensionPixelSize(2, 0);
        mCardContentPaddingBottom = viewAttrs.getDimensionPixelSize(3, 0);

        viewAttrs.recycle();

        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);

    }

    private PlayCardViewBase getCardFromHeap(CardMetadata cardMetadata, PlayCardHeap cardHeap) {
        PlayCardViewBase card = cardHeap.getCard(cardMetadata, mInflater);
        // Set on every fetch so a card reused from the heap takes this tile's ratio, not the ratio
        // of the tile it last filled.
        card.setThumbnailAspectRatio(cardMetadata.getThumbnailAspectRatio());
        return card;
    }

    private float getCellSize(int availableWidth) {
        int columns = mMetadata.getWidth();
        // Integer division runs before widening to float: width 1010, paddings 20 and 20, 4
        // columns gives 970 / 4 = 242.0, and the remainder is dropped.
        return (availableWidth - mCardContentPaddingLeft - mCardContentPaddingRight) / columns;
    }

    public void createContent(PlayCardHeap cardHeap, OnCatalogListener listener) {
        // Loops over tiles, not documents: tiles without a document get a cleared card, and
        // documents past the tile count are ignored.
        for (int tileIndex = 0; tileIndex < mMetadata.getTileCount(); tileIndex++) {
            Catalog doc = null;
            if (tileIndex < mDocs.size()) {
                doc = mDocs.get(tileIndex);
            }
            CardMetadata cardMetadata = mMetadata.getTileMetadata(tileIndex).getCardMetadata();
            PlayCardViewBase card = getCardFromHeap(cardMetadata, cardHeap);
            if (doc == null) {
                card.clearCardState();
            } else {
                card.bindCard(doc, listener, mImageDelegate);
            }

            // Children are appended in tile order, which getCardChildAt, onMeasure and onLayout
            // rely on.
            addView(card);
        }
    }

    public PlayCardViewBase getCardChildAt(int cardIndex) {
        return (PlayCardViewBase) getChildAt(getIndexOfFirstCard() + cardIndex);
    }

    public int getCardChildCount() {
        return getChildCount() - getIndexOfFirstCard();
    }

    /**
     * A subclass returning a value above 0 keeps that many leading children ahead of the cards;
     * every card index is shifted by it.
     */
    protected int getIndexOfFirstCard() {
        return 0;
    }

    public int getLeadingGap(int availableWidth) {
        float cellSize = getCellSize(availableWidth);
        // Gaps are counted in cells: a leading gap of 0.5 with a cell of 240 adds 120 px to the
        // left padding.
        return getPaddingLeft() + (int) (mMetadata.getLeadingGap() * cellSize);
    }

    public PlayCardClusterMetadata getMetadata() {
        return mMetadata;
    }

    public int getTrailingGap(int availableWidth) {
        float cellSize = getCellSize(availableWidth);
        return getPaddingRight() + (int) (mMetadata.getTrailingGap() * cellSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getHeight();
        float cellSize = getCellSize(getWidth());
        int paddingLeft = mCardContentPaddingLeft;
        int tileCount = mMetadata.getTileCount();
        int clusterRowCount = mMetadata.getHeight();

        int childOffset = getIndexOfFirstCard();

        for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
            ClusterTileMetadata tileMetadata = mMetadata.getTileMetadata(tileIndex);
            int cardXStart = tileMetadata.getXStart();
            int cardYStart = tileMetadata.getYStart();
            PlayCardViewBase card = (PlayCardViewBase) getChildAt(childOffset + tileIndex);

            // When child height is respected, the card's top edge is the top padding plus its own
            // measured height times its row, so rows line up only when cards share one height.
            int cardLeft = (int) (cardXStart * cellSize) + paddingLeft;
            int cardBottom = height - mCardContentPaddingBottom;
            int cardTop = mCardContentPaddingTop + card.getMeasuredHeight() * cardYStart;
            if (!mMetadata.shouldRespectChildHeight()) {
                // Row where the card ends; rows below it push the card up by one cell each.
                int cardYEnd = cardYStart + tileMetadata.getCardMetadata().getVSpan();
                // Example: height 500, bottom padding 10, 2 rows, cell 240, tile at yStart 0 with
                // vSpan 1: cardYEnd 1, so bottom = 490 - 240 = 250 and top = 250 - 240 = 10.
                cardBottom -= (int) ((clusterRowCount - cardYEnd) * cellSize);
                cardTop = cardBottom - card.getMeasuredHeight();
            }

            // Uses the sizes set in onMeasure, so a layout must follow a measure pass with the
            // same metadata.
            card.layout(cardLeft, cardTop,
                    cardLeft + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int rows = mMetadata.getHeight();
        float cellSize = getCellSize(availableWidth);
        boolean respectChildHeight = mMetadata.shouldRespectChildHeight();

        int tileCount = mMetadata.getTileCount();
        int childOffset = getIndexOfFirstCard();
        int childMaxHeight = 0;
        for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
            ClusterTileMetadata tileMetadata = mMetadata.getTileMetadata(tileIndex);
            int cardHSpan = tileMetadata.getCardMetadata().getHSpan();
            int cardVSpan = tileMetadata.getCardMetadata().getVSpan();
            View card = getChildAt(childOffset + tileIndex);

            // Spans scale by the cell size: hSpan 2 with a 240 px cell gives a card 480 px wide.
            int cardWidth = (int) (cardHSpan * cellSize);
            int cardHeight = (int) (cardVSpan * cellSize);
            int cardYStart = tileMetadata.getYStart();

            int childWidthSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY);
            if (respectChildHeight) {
                // The card picks its own height, and the content grows to fit the lowest row,
                // estimated as this card's height times (yStart + 1): a 300 px card at yStart 1
                // needs 600.
                card.measure(childWidthSpec, MeasureSpec.UNSPECIFIED);
                childMaxHeight = Math.max(childMaxHeight, card.getMeasuredHeight() * (cardYStart + 1));
            } else {
                card.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
            }
        }
        int verticalPadding = mCardContentPaddingTop + mCardContentPaddingBottom;
        if (!respectChildHeight) {
            // In grid mode, height is rows times cells no matter how tall the children measured.
            childMaxHeight = (int) (rows * cellSize);
        }

        int targetHeight = verticalPadding + childMaxHeight ;
        // Width is always the spec size, whatever the spec mode.
        setMeasuredDimension(availableWidth, targetHeight);
    }

    public void removeAllCards() {
        int indexOfFirstCard = getIndexOfFirstCard();
        // With no leading children everything can go at once; otherwise cards are removed one by
        // one at the first card index, so the leading children stay.
        if (indexOfFirstCard == 0) {
            removeAllViews();
        } else {
            while (getChildCount() > indexOfFirstCard) {
                removeViewAt(indexOfFirstCard);
            }
        }
    }

    public void setCardContentVerticalPadding(int mCardContentVerticalPadding) {
        this.mCardContentPaddingTop = mCardContentVerticalPadding;
        this.mCardContentPaddingBottom = mCardContentVerticalPadding;
        requestLayout();
    }

    public void setMetadata(PlayCardClusterMetadata metadata, List<Catalog> clusterDocs) {
        // A mismatch is only logged; createContent handles missing documents by clearing cards.
        if (metadata.getTileCount() != clusterDocs.size()) {
            VolleyLog.d("Tile / document count inconsistent: " +
                    metadata.getTileCount() + " tiles defined in metadata, " + clusterDocs.size() + " documents passed");
        }

        mMetadata = metadata;
        mDocs = clusterDocs;
    }
}
