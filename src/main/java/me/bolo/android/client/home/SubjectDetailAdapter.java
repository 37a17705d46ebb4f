/*
 * Lays out a subject's detail screen in a RecyclerView. Position 0 is a top row with the subject's
 * cover and description, and the following rows are the subject's catalogs. The last row is a
 * loading footer, an error footer, a no-more image, or one more catalog when a next subject
 * exists. getRecyclerListItemViewType picks the type for each position, and both the
 * RecyclerView's type query and the binding step use it, so the two always agree. Catalog rows are
 * created and bound through the superclass and filled in bindViewHolder, while every other type is
 * built here. One Glide request builder, made in the constructor, loads the cover and is handed to
 * each catalog view.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.annotation.ViewField;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.base.view.RecyclerListAdapter;
import me.bolo.android.client.model.home.SubjectDetailCatalog;
import me.bolo.android.client.model.home.SubjectDetailList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class SubjectDetailAdapter extends ClusterListAdapter  implements SubjectDetailAdapterBinder {

    /**
     * Shared Glide builder for string URLs. It caches the transformed result on disk and
     * cross-fades images in, and it is reused for the cover and passed to every catalog view.
     */
    private DrawableRequestBuilder<String> mBlurRequest;

    public SubjectDetailAdapter(Context context, NavigationManager navigationManager, SubjectDetailList list) {
        super(context, navigationManager, list);

        mBlurRequest = Glide.with(context)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade();
    }

    /**
     * The cast holds only while the adapter's list is the SubjectDetailList the constructor
     * receives; any other type throws ClassCastException here.
     */
    public SubjectDetailList getData() {
        return (SubjectDetailList) mBucketedList;
    }

    /**
     * onBindViewHolder calls the same method, so the type a holder is created with and the type it
     * is bound as cannot drift apart.
     */
    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    // handle empty view, home view, top view, bottom loading view etc
    private int getRecyclerListItemViewType(int position) {
        // Example with 5 catalogs and a loading footer: 7 rows, where position 0 is the top row, 1
        // to 5 are catalogs and 6 is the loading footer. With a next subject and no footer there
        // are 6 rows, and position 5 becomes a catalog through getLastRowType.
        int result;
        if (getItemCount() == 0) {
            result = VIEW_TYPE_EMPTY;
        } else if (position == 0) {
            result = VIEW_TYPE_TOP;
        } else if (position == getItemCount() - 1) {
            result = getLastRowType();
        } else {
            result = VIEW_TYPE_HOME;
        }
        return result;
    }

    private int getLastRowType() {
        int result;
        // The footer mode decides what the last row is; any mode other than the three handled
        // throws.
        RecyclerListAdapter.FooterMode mode = getFooterMode();
        switch (mode) {
            case LOADING:
                result = VIEW_TYPE_LOADING;
                break;
            case ERROR:
                result = VIEW_TYPE_ERROR;
                break;
            case NONE:
                // This pairs with getItemCount, which drops the footer row in exactly this case,
                // so the last position then holds the final catalog rather than a footer.
                if (hasMoreSubject()) {
                    result = VIEW_TYPE_HOME;
                } else {
                    result = VIEW_TYPE_NONE;
                }
                break;
            default:
                throw new IllegalStateException("No footer or item at row " );
        }
        return result;
    }

    /**
     * True only when a next subject exists and its id is non-empty.
     */
    private boolean hasMoreSubject() {
        return getData().mNextSubject != null && !TextUtils.isEmpty(getData().mNextSubject.id);
    }

    /**
     * Row 0 is always the top view. One more row is added for the footer unless a next subject
     * exists and the footer mode is NONE.
     * For example, 5 catalogs give 7 rows, or 6 rows when a next subject exists and no footer shows.
     */
    @Override
    public int getItemCount() {
        int cnt;
        if (hasMoreSubject() && getFooterMode() == RecyclerListAdapter.FooterMode.NONE) {
            cnt =  mBucketedList.getCount() + 1;
        } else {
            cnt =  mBucketedList.getCount() + 1 + 1;//loading view or no more view
        }
        return cnt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Catalog rows use the holder the superclass builds. The rest are inflated here, with
        // footer holders made as anonymous subclasses because they need no fields.
        switch (viewType) {
            case VIEW_TYPE_HOME:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.no_results_view, parent, false));
                break;

            case VIEW_TYPE_TOP:
                holder = new SubjectDetailTopHolder(inflater.inflate(R.layout.subject_detail_top_item, parent, false)) {};
                break;
            case VIEW_TYPE_LOADING:
                holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_footer, parent, false)) {};
                break;
            case VIEW_TYPE_ERROR:
                holder = new RecyclerListAdapter.ErrorFooterViewHolder(inflater.inflate(R.layout.error_footer, parent, false)) {};
                break;
            case VIEW_TYPE_NONE:
                // The no-more image is set once at creation because onBindViewHolder binds nothing
                // for this type.
                View view = inflater.inflate(R.layout.guide_bottom, parent, false);
                ((ImageView)view.findViewById(R.id.guide_display)).setImageResource(R.drawable.pic_havenomore);
                holder = new RecyclerView.ViewHolder(view) {};
                break;
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the top and catalog rows need binding; footers and the no-more view keep what
        // creation gave them.
        final int viewType = getRecyclerListItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HOME:
                super.onBindViewHolder(holder, position);
                break;
            case VIEW_TYPE_TOP:
                SubjectDetailTopHolder vh = (SubjectDetailTopHolder) holder;
                // The cover URL joins STATIC_URI with the subject's cover at size NOWM, so
                // mSubject must be set before this row binds.
                mBlurRequest.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, getData().mSubject.cover, FifeImageSize.NOWM))
                        .into(vh.catalogShowImage);
                vh.subjectSummary.setText(getData().mSubject.description);
                break;
            default:
                break;
        }
    }

    /**
     * The catalog index is position minus one, so position 3 shows catalog 2.
     */
    @Override
    public void bindViewHolder(SubjectDetailAdapterHolders.VIEW_TYPE_HOMEViewHolder vh, int position) {
        // row 0 is the top view, so catalog rows are shifted by one
        SubjectDetailCatalog catalog = (SubjectDetailCatalog) mBucketedList.getItem(position - 1);
        vh.catalogShowViewSingle.setContent(getData().mSubjectId, catalog, mBlurRequest, mNavigationManager);

        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // row reused from a catalog with highlights would keep showing them.
        if (!TextUtils.isEmpty(catalog.highlights)) {
            vh.subjectDetailSummmaryId.setText(catalog.highlights);
            vh.highLight.setVisibility(View.VISIBLE);
        } else {
            vh.highLight.setVisibility(View.GONE);
        }

        vh.currencySymbol.setText(catalog.currencySymbol);
    }

    /**
     * Holder for the top row. The image height is set to the banner height PlayUtils computes for
     * this context, on the layout params the inflated view already has.
     */
    static class SubjectDetailTopHolder extends RecyclerView.ViewHolder {
        public ImageView catalogShowImage;
        public TextView subjectSummary;

        public SubjectDetailTopHolder(View itemView) {
            super(itemView);
            catalogShowImage = (ImageView) itemView.findViewById(R.id.subject_item_img_id);
            subjectSummary = (TextView) itemView.findViewById(R.id.subject_detail_top_summary_id);

            ViewGroup.LayoutParams lp = catalogShowImage.getLayoutParams();
            lp.height = PlayUtils.calculateBannerHeight(itemView.getContext());
        }
    }

    /**
     * The value 0, the layout and the four view fields in this annotation must match the generated
     * holder class and the delegator's case 0, which build this row.
     */
    @ViewType(
            layout = R.layout.subject_detail_item,
            views =
                    {
                            @ViewField(id = R.id.subject_detail_item_catolog_id, name = "catalogShowViewSingle",
                                    type = SubjectDetailCatalogSingle.class),

                            @ViewField(id = R.id.subject_detail_item_summmary_id, name = "subjectDetailSummmaryId",
                                    type = TextView.class),

                            @ViewField(id = R.id.high_light, name = "highLight",
                                    type = View.class),

                            @ViewField(id = R.id.currency_symbol, name = "currencySymbol",
                                    type = TextView.class)

                    }
    )
    public final int VIEW_TYPE_HOME = 0;

    /**
     * Types 10 to 14 stay clear of 0, so they never collide with the annotated catalog type.
     */
    private final int VIEW_TYPE_EMPTY = 10;

    private final int VIEW_TYPE_TOP = 11;

    private final int VIEW_TYPE_LOADING = 12;

    private final int VIEW_TYPE_ERROR = 13;

    private final int VIEW_TYPE_NONE = 14;

    @Override
    public void onDestroyView() {

    }
}
