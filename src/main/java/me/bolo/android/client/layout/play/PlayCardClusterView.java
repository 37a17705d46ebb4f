/*
 * Groups a cluster header, a card grid and a separator into one vertical block, finding all three
 * children by id once inflation finishes. Card work is passed through to the content view:
 * setMetadata must come before createContent, because the content reads the metadata to decide how
 * many cards to build. createContent first returns this view's current cards to the shared heap
 * and strips them, then builds fresh ones. The header variants and hideHeader also set or clear
 * the block's bottom padding.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.model.catalog.Catalog;

public class PlayCardClusterView extends LinearLayout {

    /**
     * All three children stay null until onFinishInflate runs; hasHeader is false when the
     * inflated layout has no cluster_header.
     */
    private PlayCardClusterViewContent mContent;
    private PlayCardClusterViewHeader mHeader;
    private View mSeparator;

    private final int mVerticalPadding;

    public PlayCardClusterView(Context context) {
        this(context, null);
    }

    public PlayCardClusterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read once here; only the three-argument showHeader applies it, as bottom padding, and
        // hideHeader clears it.
        mVerticalPadding = context.getResources().getDimensionPixelSize(R.dimen.play_cluster_vpadding);
    }

    public void createContent(PlayCardHeap cardHeap, OnCatalogListener listener) {
        // Recycling first removes the old cards and queues them in the heap by layout, so the
        // tiles built next can reuse them instead of inflating new views.
        cardHeap.recycle(this);
        mContent.createContent(cardHeap, listener);
    }

    public PlayCardViewBase getCardChild(int cardIndex) {
        return mContent.getCardChildAt(cardIndex);
    }

    public PlayCardClusterMetadata getMetadata() {
        return mContent.getMetadata();
    }

    public boolean hasCards() {
        return mContent.getCardChildCount() > 0;
    }

    public boolean hasHeader() {
        return mHeader != null;
    }

    public void hideHeader() {
        mHeader.setVisibility(GONE);
        // Clears every side of padding, including the bottom padding the three-argument showHeader
        // adds.
        setPadding(0, 0, 0, 0);
    }

    public void showSeparator(boolean show) {
        mSeparator.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSeparator = findViewById(R.id.li_separator);
        mContent = (PlayCardClusterViewContent) findViewById(R.id.cluster_content);
        mHeader = (PlayCardClusterViewHeader) findViewById(R.id.cluster_header);
    }

    public void removeAllCards() {
        mContent.removeAllCards();
    }

    public void setMetadata(PlayCardClusterMetadata metadata, List<Catalog> clusterDocs) {
        mContent.setMetadata(metadata, clusterDocs);
    }

    public void showHeader(String titleMain) {
        // An empty secondary title hides the secondary line, and no "more" text or listener is
        // passed, so the header ends up not clickable.
        mHeader.setContent(titleMain, "");
        mHeader.setVisibility(VISIBLE);
    }

    public void showHeader(String titleMain, String more, OnClickListener onClickListener) {
        mHeader.setContent(titleMain, null ,  more, onClickListener);
        mHeader.setVisibility(VISIBLE);

        // Only this variant adds bottom padding under the cluster.
        setPadding(0, 0, 0, mVerticalPadding);
    }


}
