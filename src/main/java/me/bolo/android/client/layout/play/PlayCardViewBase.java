/*
 * Base for a catalog card with a picture, a title and a price. It looks up the three children once
 * inflation ends, and each measure pass resizes the picture from the card's width. Subclasses bind
 * a catalog, and clearCardState resets a card for reuse. The children are read only after
 * onFinishInflate, so a card built without inflation has null fields.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.image.delegate.FrescoImageDelegate;

/**
 * A catalog card of a cluster: its picture, whose height follows its width by the card's aspect
 * ratio, its title and its price.
 */
public abstract class PlayCardViewBase extends LinearLayout {

    protected ImageView mThumbnail;
    protected TextView mTitle;
    protected TextView mPrice;
    private float mThumbnailAspectRatio;

    public PlayCardViewBase(Context context) {
        this(context, null);
    }

    public PlayCardViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in every subclass layout; otherwise measuring or clearing a card
        // fails on a null view.
        mThumbnail = (ImageView) findViewById(R.id.li_thumbnail);
        mTitle = (TextView) findViewById(R.id.li_title);
        mPrice = (TextView) findViewById(R.id.li_price);
    }

    public void setThumbnailAspectRatio(float aspectRatio) {
        mThumbnailAspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width inside the padding counts: a 320 px spec with 10 px padding on each side
        // gives 300.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no ratio set (0) or no known width, the picture keeps the height from its layout.
        if (mThumbnailAspectRatio > 0 && width > 0) {
            ViewGroup.LayoutParams params = mThumbnail.getLayoutParams();
            // Set before super.onMeasure so this same pass measures the picture at the new height:
            // 300 px at ratio 1.0 gives 300 px.
            params.height = (int) (width * mThumbnailAspectRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A card with no catalog: no picture, no texts, no click. */
    public void clearCardState() {
        mThumbnail.setImageDrawable(null);
        mTitle.setText(null);
        mPrice.setText(null);
        // Also removes the click listener, so a recycled card cannot open the previous catalog.
        setOnClickListener(null);
    }

    public abstract void bindCard(Catalog doc, NavigationManager navigationManager, OnCatalogListener listener);

    /**
     * Binds the card for a cluster, which navigates through the activity's navigation manager.
     */
    public void bindCard(Catalog doc, OnCatalogListener listener, FrescoImageDelegate imageDelegate) {
        // The context must be a MainActivity, or the cast fails; the activity supplies the
        // navigation manager to the abstract overload.
        bindCard(doc, ((MainActivity) getContext()).getNavigationManager(), listener);
    }
}
