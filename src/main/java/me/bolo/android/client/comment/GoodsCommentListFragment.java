/*
 * Shows a product's reviews in two tabs, all reviews and reviews with images, in a ViewPager with
 * a PlayTabContainer strip below a rating bar and a good-rating line. GoodsCommentTabbedAdapter
 * builds the tab pages and receives this fragment as its ReviewRequestListener. When a result
 * arrives while the first page is current, reviewRequesResult copies the totals into the header
 * and the first tab title. Page callbacks are forwarded to the strip and the adapter, and
 * mBackendId follows the selected page. Totals, ids and the current tab survive recreation through
 * recordState and restoreState.
 */
package me.bolo.android.client.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.comment.adapter.GoodsCommentTabbedAdapter;
import me.bolo.android.client.comment.listener.ReviewRequestListener;
import me.bolo.android.client.comment.view.GoodsCommentListView;
import me.bolo.android.client.comment.viewmodel.GoodsCommentListViewModel;
import me.bolo.android.client.databinding.GoodsCommentLayoutBinding;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.comment.Review;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.mvvm.MvvmPageFragment;

public class GoodsCommentListFragment extends MvvmPageFragment<Review, GoodsCommentListView,GoodsCommentListViewModel> implements ViewPager.OnPageChangeListener,ReviewRequestListener{
	
	private String catalogId;
	/**
	 * The three totals start at zero and are what the header shows until a first-page result or
	 * restored state supplies values.
	 */
	private int totalCount;
	private int goodPercent;
	private float totalRate;
	
	protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private PlayTabContainer mTabContainer;
    private GoodsCommentLayoutBinding mGoodsCommentLayoutBinding;
    private ViewPager mViewPager;
    /**
     * The two fixed tab slots, whose index matches their templet value; setCommentBrowserTab fills
     * them before the adapter is built.
     */
    private BrowseTab[] mBrowseTab = new BrowseTab[2];
    /**
     * Holds the starting tab index from newInstance, then the most recently selected page.
     */
    private int mBackendId;
    /**
     * The value -1 means no tab is waiting to be restored; any other value is used once in
     * onActivityCreated.
     */
    private int mRestoreSelectedPanel = -1;
    private GoodsCommentTabbedAdapter mTabbedAdapter;
    /**
     * Shared with the adapter, which writes its state into it in recordState; it outlives view
     * recreation and is cleared only in onDestroy.
     */
    private ObjectMap mFragmentObjectMap = new ObjectMap();
    private RatingBar mRatingBar;
    private TextView tvRatingTitle;
    
    public static GoodsCommentListFragment newInstance(int backendId,String catalogId) {
        GoodsCommentListFragment fragment = new GoodsCommentListFragment();
        fragment.catalogId = catalogId;
        fragment.mBackendId = backendId;
        return fragment;
    }
	
    @Override
    protected int getLayoutRes() {
        return R.layout.goods_comment_layout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        mGoodsCommentLayoutBinding = (GoodsCommentLayoutBinding) mDataBinding;
        mTabContainer = mGoodsCommentLayoutBinding.pagerTabContainer;
        mTabContainer.setTabStripTextColor(getResources().getColor(R.color.darkgrey));
        mTabContainer.setSelectedTextColor(getResources().getColor(R.color.bolo_red));
        mTabContainer.setUnselectedTextColor(getResources().getColor(R.color.darkgrey));
        mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));
        mTabContainer.setVisibility(View.VISIBLE);
        mViewPager = mGoodsCommentLayoutBinding.viewpager;
        mViewPager.addOnPageChangeListener(this);
        mRatingBar = mGoodsCommentLayoutBinding.ratingbar;
        tvRatingTitle = mGoodsCommentLayoutBinding.tvRatingTitle;
        
        mGoodsCommentLayoutBinding.ivCommentBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNavigationManager.popBackStack();
			}
		});
        
        // On a first open these show zeros; after recreation they show the restored totals.
        mRatingBar.setRating(totalRate);
        tvRatingTitle.setText(String.format(getString(R.string.comment_good_degree),goodPercent));
        
        // The tab array must be filled here because the adapter receives the array itself.
        setCommentBrowserTab();
        
        mTabbedAdapter = new GoodsCommentTabbedAdapter(mContext, getActivity()
                .getLayoutInflater(), mBolomeApi, mNavigationManager, mBrowseTab, mBackendId, mFragmentObjectMap,catalogId,this);
        
        mViewPager.setAdapter(mTabbedAdapter);
        mTabContainer.setViewPager(mViewPager);

        // A restored tab takes precedence over the backend id and is reset to -1 so it is used
        // only once; for example, a saved tab of 1 reopens on the images tab.
        int currentItem = mBackendId;
        if (mRestoreSelectedPanel != -1) {
            currentItem = mRestoreSelectedPanel;
            mRestoreSelectedPanel = -1;
        }
        // Calling onPageScrolled with offset 0 places the strip indicator on the chosen tab before
        // the pager moves there.
        onPageScrolled(currentItem, 0f, 0);
        mViewPager.setCurrentItem(currentItem, true);
        
        // Keep the tab strip in sync with the selected backend
        mTabContainer.onPageSelected(mBackendId);
    }


	private void setCommentBrowserTab() {
		mBrowseTab[0] = new BrowseTab();
		mBrowseTab[0].templet = 0;
		// The all-reviews title embeds the total count, for example 12 reviews formatted into
		// goods_comment_all_title.
		mBrowseTab[0].title = String.format(getString(R.string.goods_comment_all_title),totalCount);
		
		mBrowseTab[1] = new BrowseTab();
		mBrowseTab[1].templet = 1;
		mBrowseTab[1].title = getString(R.string.goods_comment_image_title);
		
	}
    
	@Override
	public void reviewRequesResult(Review review) {
		// Only results that arrive while page 0 is current update the header, so results loaded on
		// the images tab leave the totals unchanged.
		if (review != null&&mTabbedAdapter.getCurrentPage()==0) {
			totalCount = review.totalCount;
			goodPercent = review.goodPercent;
			totalRate = review.totalRate;
			
			mRatingBar.setRating(totalRate);
	        tvRatingTitle.setText(String.format(getString(R.string.comment_good_degree),goodPercent));
	        mBrowseTab[0].title = String.format(getString(R.string.goods_comment_all_title),totalCount);
	        mTabbedAdapter.notifyDataSetChanged();
			// The pager is set on the strip again so it reads the updated first tab title.
			mTabContainer.setViewPager(mViewPager);
		}
		
	}
    
    @Override
    public void rebindActionBar() {
        // The action bar is hidden and overlay is turned on, and the layout's own back button pops
        // the back stack instead.
        mPageFragmentHost.toggleActionBar(false);
        mActionBarController.enableActionBarOverlay();
    }

    @Override
    protected void recordState() {
        mSavedInstanceState.putInt("GoodsCommentListFragment.BackendId", mBackendId);
        mSavedInstanceState.putString("catalogId", catalogId);
        mSavedInstanceState.putInt("totalCount", totalCount);
        mSavedInstanceState.putInt("goodPercent", goodPercent);
        mSavedInstanceState.putFloat("totalRate", totalRate);
        // After onDestroyView the pager is null, so only the totals and ids are saved, not the
        // current tab or adapter state.
        if (mViewPager != null) {
        	mSavedInstanceState.putInt("GoodsCommentListFragment.CurrentTab", mViewPager.getCurrentItem());
        	mTabbedAdapter.onSaveInstanceState(mFragmentObjectMap);
        }
       
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("totalCount")) {
        	totalCount = mSavedInstanceState.getInt("totalCount");
        }
        
        if (mSavedInstanceState.containsKey("goodPercent")) {
        	goodPercent = mSavedInstanceState.getInt("goodPercent");
        }
        
        if (mSavedInstanceState.containsKey("totalRate")) {
        	totalRate = mSavedInstanceState.getFloat("totalRate");
        }
        if (mSavedInstanceState.containsKey("GoodsCommentListFragment.BackendId")) {
            mBackendId = mSavedInstanceState.getInt("GoodsCommentListFragment.BackendId");
        }
        if (mSavedInstanceState.containsKey("catalogId")) {
            catalogId = mSavedInstanceState.getString("catalogId");
        }
        
        // Kept in mRestoreSelectedPanel until onActivityCreated applies it.
        if (mSavedInstanceState.containsKey("GoodsCommentListFragment.CurrentTab")) {
            mRestoreSelectedPanel = mSavedInstanceState.getInt("GoodsCommentListFragment.CurrentTab");
        }
    }
    
    private void clearState() {
        
        // This guard makes the cleanup run once per view. The listener and adapter are detached
        // from the pager, and the view references are dropped.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
            mTabbedAdapter.onDestroyView();
            mTabContainer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        clearState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared map and the adapter are released only at the end of the fragment's life,
        // since both carry over across view recreation.
        mFragmentObjectMap.clear();
        mFragmentObjectMap = null;
        
        if(mTabbedAdapter != null) {
        	
        	mTabbedAdapter.onDestroy();
        	mTabbedAdapter = null;
        }
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
	public Class<GoodsCommentListViewModel> getViewModelClass() {
		return GoodsCommentListViewModel.class;
	}

	@Override
	public void setData(Review data) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Forwarding keeps the strip indicator in step with the pager while it scrolls.
		mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
	
    @Override
    public void onPageSelected(int position) {
    	mTabbedAdapter.onPageSelected(position);
    	// Recording the selected page lets recordState save it as the backend id.
    	mBackendId = position;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabContainer.onPageScrollStateChanged(state);
	}


	
}
