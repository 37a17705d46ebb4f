/*
 * Renders a live show's catalog list as a column of rows: an optional countdown header while the
 * show is in progress, an optional banner when the model has a valid one, one row per catalog, and
 * always one footer row. getBucketedListCount refreshes mBanner from the model on each call, and
 * row counting, type selection and index shifting all read that field. getView, getItemViewType
 * and getItem subtract the prepended-row count from a list position to reach the bucketed list.
 * The countdown header type is reported as pinned to the pinned-section list view.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CatalogViewSingle;
import me.bolo.android.client.layout.play.LiveCountdownView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.common.layout.PinnedSectionListView;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

/**
 * {@link BucketedList} adapter for the content listview
 */
public class LiveCatalogListAdapter extends FinskyListAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	private LiveShowViewModel mLiveShowModel;
	/**
	 * View type ids; the list view requires each to lie in 0 to TYPE_COUNT - 1 for view recycling.
	 */
	private final int INPROGRESS_HEAD = 0;
	private final int BANNER_TYPE = 1;
	private final int COMMON_CATALOG = 2;
	private final int LOADING_FOOT = 3;
	private final int ERROR_FOOT = 4;
	private final int NONE_FOOT = 5;
	private final int TYPE_COUNT = 6;
	
	/**
	 * Refreshed from the model each time the row count is computed; null means no banner row is
	 * shown.
	 */
	private Banner mBanner; 
    private final FrescoImageDelegate mImageDelegate;
	
	/**
	 * A catalog click only reports the live show id and the catalog id to analytics.
	 */
	private CatalogViewSingle.OnLiveItemClickListener mOnLiveItemClickListener = new CatalogViewSingle.OnLiveItemClickListener() {

		@Override
		public void onLiveItemClick(Catalog catalog) {
			DataAnalyticsUtil.onLiveShowCatalogClick(mLiveShowModel
					.getLiveShow().id, catalog.id);
		}

	};

	/**
	 * Parses the banner link as a Uri and switches fragments through the navigation manager,
	 * tagging the source as a live show with this show's id.
	 */
	private View.OnClickListener mOnBannerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SwitchFragmentUtil.switchToFragmentFromType(v.getContext(),
					Uri.parse(mBanner.link), mNavigationManager, "", "直播间",
					DataAnalyticsUtil.SourceType.live_show.name(), mLiveShowModel.getLiveShow().id);			
		}
	};
	
	/**
	 * Constructor
	 */
	public LiveCatalogListAdapter(Context context, NavigationManager navMgr,
			BucketedList<?, ?> bucketedList,  LiveShowViewModel liveShowModel) {
		super(context, navMgr, bucketedList);
		this.mLiveShowModel = liveShowModel;
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	public void onDestroyView() {
	}
	
	/**
	 * Positions are classified from the top. With the show in progress, a banner and 3 catalogs,
	 * the count is 2 + 3 + 1 = 6: position 0 is the countdown, 1 the banner, 2 to 4 catalogs and 5
	 * the footer. Without progress, the banner takes position 0.
	 */
	private int getBucketedListItemViewType(int position){
		// Computing the count also refreshes mBanner, so the banner checks below see the current
		// value.
		int lastRow = getBucketedListCount() - 1;
        final FooterMode foot = getFooterMode();        
        if (position == lastRow) {            
            switch (foot) {
                case LOADING:
                    return LOADING_FOOT;
                case ERROR:
                    return ERROR_FOOT;
                case NONE:
                    return NONE_FOOT;
                default:
                    // Any footer mode other than the three handled ones has no row type.
                    throw new IllegalStateException("No footer or item at row " + position);
            }
        }else {
        	int tempIndex = 0;
        	
        	if(mLiveShowModel.isInProgress()) {
        		if(position == tempIndex) {
        			return INPROGRESS_HEAD;
        		}
        		tempIndex++;
        		if(null != mBanner && position == tempIndex) {
                    return BANNER_TYPE;
        		}
        	}
        	
        	// When the show is not in progress the banner, if any, sits at position 0, since
        	// tempIndex was never advanced.
        	if(!mLiveShowModel.isInProgress()) {
        		if(null != mBanner && position == tempIndex) {
                    return BANNER_TYPE;
        		}
        	}
            return COMMON_CATALOG;
        }
	}


	/**
	 * A recycled countdown view is restarted with the show's due date on each bind, so it always
	 * reflects the current show.
	 */
	private View getCountdownView(View convertView, ViewGroup parentView) {
		LiveCountdownView liveCountdownView;
		if (convertView != null) {
			liveCountdownView = (LiveCountdownView) convertView;
		} else {
			liveCountdownView = (LiveCountdownView) inflate(
					R.layout.live_countdown_view, parentView, false);
		}

		liveCountdownView.startLiveCountdown(mLiveShowModel.getLiveShow().dueDate);
		return liveCountdownView;
	}

	/**
	 * pos is already an index into the bucketed list, shifted by getPaginatedRowIndex; catalogs
	 * are shown in trailer mode while the show is in trailer.
	 */
	private View getPaginatedRow(int pos, View recycle, ViewGroup parentView) {
		CatalogViewSingle catalogSingle;
		if (recycle != null) {
			catalogSingle = (CatalogViewSingle) recycle;
		} else {
			catalogSingle = (CatalogViewSingle) inflate(
					R.layout.live_catalog_single, parentView, false);
		}

		Catalog document = (Catalog) mBucketedList.getItem(pos);
		catalogSingle.setContent(document, mNavigationManager, mLiveShowModel.isInTrailer(), mImageDelegate);
		catalogSingle.setOnLiveItemClickListener(mOnLiveItemClickListener);		
		return catalogSingle;
	}

	/**
	 * The no-more-results footer is a fixed promotion guide layout; a recycled view is returned
	 * unchanged, with no rebinding.
	 */
	@Override
	protected View getNoMoreResultFooterView(View convertView,
			ViewGroup parentView) {
		if (convertView == null) {
			return inflate(R.layout.promotion_guide_view, parentView, false);
		}
		return convertView;
	}

	/**
	 * Reads mBanner without a null check; type selection returns BANNER_TYPE only when mBanner is
	 * non-null.
	 */
	private View getBannerView(View convertView,
			ViewGroup parentView) {
		
		if (convertView == null) {
			convertView = inflate(R.layout.live_show_banner, parentView, false);
		}
		
		SimpleDraweeView simpleView = (SimpleDraweeView) convertView.findViewById(R.id.banner);
	    FrescoImageDelegate imageDelegate = ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	    ((FrescoImageDelegateImpl)imageDelegate).loadBanner(simpleView, mBanner.cover);
	    simpleView.setOnClickListener(mOnBannerClickListener);
		return convertView;
	}

	/**
	 * Example: with a countdown and a banner, position 2 maps to item 0 of the bucketed list.
	 */
	private int getPaginatedRowIndex(int pos) {
		return pos - getBasePrependedRowsCount();
	}
	
	/**
	 * Beyond counting, this sets mBanner before getBasePrependedRowsCount reads it, so the banner
	 * row appears or vanishes in step with the model.
	 */
	private int getBucketedListCount() {
        int count = mBucketedList.getCount();
        // The footer row is always present
        ++count;
        mBanner = mLiveShowModel.getValidBanner();
        return getBasePrependedRowsCount() + count;	
	}
	
	private int getBasePrependedRowsCount() {
		int count = 0;
		if(mLiveShowModel.isInProgress()) {
			count++;
		}
		if(null != mBanner) {
			count++;
		}
		return count;
	}

	@Override
	public int getCount() {
		return getBucketedListCount();
	}

	/**
	 * Only catalog positions map to real items; header and footer positions shift outside the
	 * list's item range.
	 */
	@Override
	public Object getItem(int position) {
		return mBucketedList.getItem(getPaginatedRowIndex(position));
	}
	
    @Override
    public int getItemViewType(int position) {
        return getBucketedListItemViewType(position);
    }

	/**
	 * Dispatches on the same type as getItemViewType, so a recycled view always matches the cast
	 * done by each builder.
	 */
	@Override
	public View getView(int pos, View recycle, ViewGroup parentView) {
		View view = null;
		switch (getBucketedListItemViewType(pos)) {
		case INPROGRESS_HEAD:
			view = getCountdownView(recycle, parentView);
			break;
		case BANNER_TYPE:
			view = getBannerView(recycle, parentView);
			break;
		case COMMON_CATALOG:		
			view = getPaginatedRow(getPaginatedRowIndex(pos), recycle, parentView);
			break;
		case LOADING_FOOT:
			view = getLoadingFooterView(recycle, parentView);
			break;
		case ERROR_FOOT:
			view = getErrorFooterView(recycle, parentView);			
			break;
		case NONE_FOOT:
			view = getNoMoreResultFooterView(recycle, parentView);
			break;
		default:
			throw new IllegalStateException("Unknown type for getView " + getBucketedListItemViewType(pos));
		}
		
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Only the countdown header stays pinned at the top while the list scrolls.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == INPROGRESS_HEAD;
	}	
}
