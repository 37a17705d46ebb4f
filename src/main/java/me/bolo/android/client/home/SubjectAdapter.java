/*
 * Feeds a RecyclerView with one banner row per subject followed by a single footer row.
 * getItemCount always adds one to the list count. One type function decides both which holder is
 * created and how a row is bound, so the last row becomes a loading, error or end footer according
 * to the footer mode. An empty list instead yields a single no-results row. Tapping a subject
 * records analytics and opens its detail page; tapping the end footer opens the aggregated home.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.SubjectItemBinding;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.client.viewmodel.base.PaginatedRecyclerAdapter;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

public class SubjectAdapter extends BindingRecyclerAdapter {

    /**
     * View type codes; they only need to differ from each other.
     */
    private final int EMPTY_VIEW = 10;
    private final int VIEW_TYPE_SUBJECT = 0;
    private final int VIEW_TYPE_LOADING = 3;
    private final int VIEW_TYPE_ERROR = 4;
    private final int VIEW_TYPE_NONE = 5;

    private final FrescoImageDelegate mImageDelegate;

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        SubjectItemBinding binding;

        public BannerViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The cover's height is set from the calculated banner height once, when the holder is
            // created, not on each bind.
            ViewGroup.LayoutParams lp = binding.subjectCover.getLayoutParams();
            lp.height = PlayUtils.calculateBannerHeight(itemView.getContext());
        }

        public void bind(final Subject subject, final NavigationManager navigationManager, FrescoImageDelegate imageDelegate) {
            imageDelegate.loadBanner(binding.subjectCover, subject.cover);
            // A new listener replaces the old one on each bind, so a recycled row always opens the
            // subject it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengStatisticsUtil.onHomeSubjectListClick(v.getContext());
                    DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.subject_list, "", DataAnalyticsUtil.TargetType.subject, subject.id);
                    navigationManager.goToSubjectDetail(subject.id, subject.title);
                }
            });
        }
    }

    public SubjectAdapter(Context context, NavigationManager navigationManager,
                               SubjectList bucketedList) {
        super(context, navigationManager, bucketedList);
        // The cast requires the factory's Fresco delegate to be a FrescoImageDelegateImpl.
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    private int getBaseCount() {
        return mBucketedList.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    private int getRecyclerListItemViewType(int position) {
        // With no subjects, getItemCount returns 1 and that lone row is the empty view, whatever
        // the footer mode.
        if (getBaseCount() == 0) {
            return EMPTY_VIEW;
        }

        final int lastRow = getItemCount() - 1;
        final PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();

        // Example: 3 subjects give 4 rows; rows 0 to 2 are subjects and row 3 follows the footer
        // mode.
        if (position == lastRow) {
            switch (footerMode) {
                case LOADING:
                    return VIEW_TYPE_LOADING;
                case ERROR:
                    return VIEW_TYPE_ERROR;
                case NONE:
                    return VIEW_TYPE_NONE;

                // Footer modes other than the three handled ones fail here.
                default:
                    throw new IllegalStateException("No footer or item at row "
                            + position);
            }
        } else {
            return VIEW_TYPE_SUBJECT;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, or the empty view when the list has no items.
        return  getBaseCount()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type from getRecyclerListItemViewType needs a case here, or the default throws.
        switch (viewType) {
            case VIEW_TYPE_SUBJECT: {
                final View itemView = mLayoutInflater.inflate(
                        R.layout.subject_item, parent,false);
                return new BannerViewHolder(itemView);
            }
            case VIEW_TYPE_LOADING: {
                final View footerView = mLayoutInflater.inflate(
                        R.layout.loading_footer, parent,false);
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            case VIEW_TYPE_ERROR: {
                final View footerView = mLayoutInflater.inflate(
                        R.layout.error_footer, parent,false);
                return new PaginatedRecyclerAdapter.ErrorFooterViewHolder(footerView) {
                };
            }

            case VIEW_TYPE_NONE: {
                final View footerView = mLayoutInflater.inflate(
                        R.layout.guide_bottom, parent,false);
                return new RecyclerView.ViewHolder(footerView) {
                };
            }

            case EMPTY_VIEW: {
                final View emptyView = mLayoutInflater.inflate(
                        R.layout.no_results_view, parent,false);
                return new EmptyViewHolder(emptyView);
            }

            default:
                throw new IllegalStateException(
                        "Unknown type for onCreateViewHolder" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type rather than reading it from the holder, relying on it matching what
        // getItemViewType returned.
        final int viewType = getRecyclerListItemViewType(position);

        // Loading and empty rows have no case because their layouts need no data.
        switch (viewType) {
            case VIEW_TYPE_SUBJECT: {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Subject rows start at 0 and the footer is last, so the adapter position is the
                // list index directly.
                bannerViewHolder.bind((Subject)mBucketedList.getItem(position), mNavigationManager, mImageDelegate);
                break;
            }
            case VIEW_TYPE_ERROR:
                final PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // The error footer shows the text returned by getLastRequestError.
                errorHolder.errorMsg.setText(getLastRequestError());
                break;
            case VIEW_TYPE_NONE:
                // The end footer's listener is set on each bind and opens the aggregated home with
                // the search argument.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNavigationManager.gotoAggregatedHome("search");
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {

    }
}
