/*
 * Shows one catalog item's detail page: a square swipeable header of pictures with an optional
 * trailing video page, price blocks, text sections, a picture list and a purchase bar, all filled
 * from a CatalogDetailsModel loaded by catalog id. onActivityCreated either creates the model
 * through requestData and shows the loading state, or calls rebindViews when retained data is
 * already ready. rebindViews reads mCatalog and creates the buy popup and login dialog that
 * onClick and the buy-animation code depend on, so those paths need it to have run. The pager
 * adapter, the indicators and the video switch all treat the last page as the video page whenever
 * the catalog has a video. A guide overlay shown once per app version, a jumping shop logo, a
 * price-instruction dialog cached app-wide and an add-to-cart animation from the popup's cover
 * image to the cart button are layered on top.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.layout.AddShopAnimationOverlapDialog;
import me.bolo.android.client.layout.ContentFrame;
import me.bolo.android.client.layout.GuideView;
import me.bolo.android.client.layout.ScreenshotVideoView;
import me.bolo.android.client.layout.ShopPriceLayout;
import me.bolo.android.client.layout.actionbar.BoloActionBarHelper;
import me.bolo.android.client.layout.play.BuyCatalogPopupWindow;
import me.bolo.android.client.layout.play.LoginPopupDialog;
import me.bolo.android.client.layout.play.PriceIntroduceDialog;
import me.bolo.android.client.model.PriceInstructionPage;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.Catalog;
import me.bolo.android.client.remoting.api.model.CatalogDetailsModel;
import me.bolo.android.client.remoting.api.model.EventResponse;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.Utils;

/**
 * Serves as its own click listener for the chat, favorite, purchase and video-switch buttons, and
 * as the pager's page-change listener so that indicators and the video switch follow the selected
 * page.
 */
public class CatalogDetailsFragment extends PageFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Compared against mOriginType only by isFromCart.
	 */
	public static final int ORIGIN_TYPE_CART = 0;
	public static final int ORIGIN_TYPE_NORMAL = 1;

	private BoloActionBarHelper mBoloActionBarHelper;
	private ViewPager mViewPager;
	private ImageVideoPagerAdapter mPagerAdapter;
	private LayoutInflater mInflater;
	/**
	 * Requested starting page. When the catalog has a video, the value 2 opens the video page, and
	 * it also suppresses the guide overlay in rebindViews.
	 */
	private int mIndex;
	private String mCatalogId;
	private LinearLayout mIndicatorContent;
	private CatalogDetailsModel mDetailsData;
	private Catalog mCatalog;
	private BuyCatalogPopupWindow mPopupWindow;
	private ImageView mCsChat;
	private ImageView mFavorite;
	private ImageView mVideoSwitch;
	private ShopPriceLayout mShopPriceLayout;
	private GuideView mGuideView;
	private AddShopAnimationOverlapDialog mAddShopAnimationOverlapDialog;
	private int mOriginType;
	private String mSource;
	private LoginPopupDialog mLoginPopupWindow;
	private PriceIntroduceDialog mPriceInstructonDialog;
	/**
	 * Screen coordinates of the activity's cart button, the end point of the add-to-cart
	 * animation. {0, 0} means not measured yet, which is what getShopCartMenuLocation checks.
	 */
	private int[] mMenuLocation = new int[] { 0, 0 };

	private ContentFrame mFrame;

	/**
	 * Set by shopLogoJump so that onDestroy calls stopJump only after a jump was actually started.
	 */
	private boolean mIsJumped = false;

	/**
	 * Fields are assigned directly instead of through an arguments bundle. With
	 * setRetainInstance(true) the same instance and its fields survive activity recreation, and
	 * recordState also stores the catalog id.
	 */
	public static CatalogDetailsFragment newInstance(int index,
			String catalogId, int originType, String source) {
		CatalogDetailsFragment fragment = new CatalogDetailsFragment();
		fragment.mIndex = index;
		fragment.mCatalogId = catalogId;
		fragment.mOriginType = originType;
		fragment.mSource = source;
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeping the instance keeps mDetailsData, so after recreation onActivityCreated finds the
		// data ready and rebinds instead of requesting it again.
		setRetainInstance(true);
		setTheme(R.style.BoloDetailsTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The helper builds the header/content hierarchy and takes the current background drawable
		// from the activity's own helper. The cast requires the host to be MainActivity.
		mBoloActionBarHelper = new BoloActionBarHelper();
		mBoloActionBarHelper
				.setActionBarBackground(((MainActivity) getActivity())
						.getActionBarHelper().getCurrentBackgroundDrawable());
		mBoloActionBarHelper
				.setHeaderLayout(R.layout.catalog_details_header_frame);
		mBoloActionBarHelper.setContentLayout(R.layout.catalog_details_content);
		mBoloActionBarHelper
				.setHeaderOverlayLayout(R.layout.catalog_details_header);
		mBoloActionBarHelper.setParallax(false);
		mBoloActionBarHelper.initActionBar((ActionBarActivity) getActivity());

		// The base class returns a ContentFrame and fills mDataView. The scroll container goes in
		// at index 0, laid out above purchase_action_bar, so the purchase bar stays below the
		// scrolling content. The rule is added after setLayoutParams, but it still applies because
		// it is the same params object that is passed to addView.
		ContentFrame frame = (ContentFrame) super.onCreateView(inflater,
				container, savedInstanceState);
		ViewGroup scrollViewContainer = (ViewGroup) mBoloActionBarHelper
				.createView(inflater);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollViewContainer.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.purchase_action_bar);
		mDataView.addView(scrollViewContainer, 0, layoutParams);

		// Kept so that rebindViews can attach the guide overlay to the whole frame.
		mFrame = frame;

		//获取购物车的位置
		getShopCartMenuLocation();

		return frame;
	}

	/**
	 * Returns true only the first time per app version, because the version name is part of the
	 * key: version "1.2" reads "first_catalog_detail_enter1.2", so a new version shows the guide
	 * again. The flag is written false right away with a synchronous commit, so a second call
	 * returns false even if the guide was never displayed.
	 */
	private boolean firstCatalogEnter() {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("bolome",
						Context.MODE_PRIVATE);
		boolean firstEnter = sharedPreferences.getBoolean(
				"first_catalog_detail_enter"
						+ Utils.getAppVersionName(getActivity()), true);
		if (firstEnter) {
			sharedPreferences
					.edit()
					.putBoolean(
							"first_catalog_detail_enter"
									+ Utils.getAppVersionName(getActivity()),
							false).commit();
		}
		return firstEnter;
	}

	/**
	 * Returns true when the guide will be shown, and the caller then skips the logo jump, which
	 * the guide's hide listener starts later. Hiding the action bar is posted so that it runs
	 * after the current pass, and so after rebindActionBar has turned the bar on in rebindViews.
	 */
	private boolean addGuidePage(FrameLayout frameLayout) {
		if (firstCatalogEnter()) {
			doAddGuidePage(frameLayout);
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					mPageFragmentHost.toggleActionBar(false);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Builds the overlay on a later message. The null check means it is built at most once per
	 * fragment instance.
	 */
	private void doAddGuidePage(final FrameLayout frameLayout) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (mGuideView == null) {
					mGuideView = new GuideView(getActivity());
					mGuideView
							.setOnGuideViewHideListener(createOnGuideViewHideListener());
					View guideContent = LayoutInflater.from(getActivity())
							.inflate(R.layout.catalog_detail_guide, null);
					ImageView image = (ImageView) guideContent
							.findViewById(R.id.guide_play_image);
					Drawable drawable = getResources().getDrawable(
							R.drawable.guide_catalog_detail);
					// The guide image is decoded at the drawable's intrinsic size, so it matches
					// the height used for the margin below.
					Glide.with(getActivity())
							.fromResource()
							.override(drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight())
							.load(R.drawable.guide_catalog_detail)
							.into(image);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image
							.getLayoutParams();
					params.topMargin = caculateMarginTop(drawable
							.getIntrinsicHeight());
					List<View> views = new ArrayList<View>();
					views.add(guideContent);
					mGuideView.setViewList(views);
					frameLayout.addView(mGuideView,
							new FrameLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
				}
			}
		});
	}

	/**
	 * Places the guide image so that its bottom sits where a button of btn_video_normal's height
	 * would end at the video switch's position. Example: switch top at screen y 900, visible frame
	 * top 50, guide height 400, button height 100 gives 900 - 400 - 50 + 100 = 550, so the image
	 * spans 550 to 950 below the frame top.
	 */
	private int caculateMarginTop(int drawableHeight) {
		int[] location = new int[2];
		mVideoSwitch.getLocationOnScreen(location);
		Rect rect = new Rect();
		mVideoSwitch.getWindowVisibleDisplayFrame(rect);
		return location[1]
				- drawableHeight
				- rect.top
				+ getResources().getDrawable(R.drawable.btn_video_normal)
						.getIntrinsicHeight();
	}

	private void shopLogoJump() {
		mIsJumped = true;
		mShopPriceLayout.jump();
	}

	private void shopLogoStopJump() {
		if (mIsJumped) {
			mIsJumped = false;
			mShopPriceLayout.stopJump();
		}
	}

	/**
	 * While the guide is visible the action bar must stay hidden, and rebindActionBar checks this
	 * before showing it.
	 */
	private boolean isGuideViewShown() {
		return mGuideView != null && mGuideView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Dismissing the guide restores the action bar and starts the logo jump that rebindViews left
	 * out when it added the guide.
	 */
	private GuideView.onGuideViewHideListener createOnGuideViewHideListener() {
		return new GuideView.onGuideViewHideListener() {
			@Override
			public void onGuiViewHide() {
				mPageFragmentHost.toggleActionBar(true);
				shopLogoJump();
			}
		};
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs before the data check so that the action bar is configured during loading too.
		rebindActionBar();

		mInflater = LayoutInflater.from(mContext);

		// requestData only creates the model and registers this fragment as its data-changed and
		// error listener. The loading view covers the content until data arrives.
		if (!isDataReady()) {
			requestData();
			switchToLoading();
		} else {
			rebindViews();
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.catalog_details;
	}

	/**
	 * A missing model counts as not ready.
	 */
	@Override
	protected boolean isDataReady() {
		return mDetailsData != null && mDetailsData.isReady();
	}

	@Override
	protected void onInitViewBinders() {
		// Do Nothing.
	}

	/**
	 * Called from onActivityCreated and from every rebindViews. It makes the action bar a fully
	 * transparent overlay above the header, and it leaves the bar hidden while the guide is
	 * visible. The background is copied again from the activity's helper each time.
	 */
	@Override
	public void rebindActionBar() {
		mLiveRoomController.disableLiveRoomOverlay();
		if (!isGuideViewShown()) {
			mPageFragmentHost.toggleActionBar(true);
		}
		mActionBarController.enableActionBarOverlay();
		mActionBarController.setActionBarAlpha(0, false);
		mPageFragmentHost.updateBreadcrumb(" ");
		mPageFragmentHost
				.updateCurrentBackendId(2);
		mPageFragmentHost.showCustomView(false);
		mBoloActionBarHelper
				.setActionBarBackground(((MainActivity) getActivity())
						.getActionBarHelper().getCurrentBackgroundDrawable());
	}

	/**
	 * Skips the base refresh once data is loaded, so the pager position and bound views are kept.
	 */
	@Override
	public void refresh() {
		// Only refresh when there is no data.
		if (!isDataReady()) {
			super.refresh();
		}
	}

	/**
	 * Order matters: mCatalog must be set before the helpers read it. rebindActionButton must find
	 * mVideoSwitch before the pager code sets its visibility and before the guide measures it.
	 * rebindPriceViews assigns mShopPriceLayout before shopLogoJump uses it. The popup must exist
	 * before setOnBuyListener and before onClick can open it.
	 */
	@Override
	protected void rebindViews() {
		switchToData();
		rebindActionBar();

		mCatalog = mDetailsData.getCatalog();
		rebindActionButton();
		rebindPagerAdapter();
		rebindPriceViews();
		rebindDetailsViews();
		rebindPicsViews();
		rebindPurchaseBar();
		// The buy popup and login dialog are created again on every rebind and used by onClick.
		mPopupWindow = new BuyCatalogPopupWindow(View.inflate(mContext,
				R.layout.catalog_property_pop, null), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true, mContext, mNavigationManager,
				mBolomeApi, mSource);

		mLoginPopupWindow = new LoginPopupDialog(mContext, mBolomeApi,
				mNavigationManager);
		mPopupWindow.init(mCatalog);

		// The guide is offered only for a catalog with a video that was not opened directly on the
		// video page. In all other cases the logo jumps right away.
		if (mCatalog == null || mCatalog.video == null || mIndex == 2) {
			shopLogoJump();
		} else {
			boolean isAddGuide = addGuidePage(mFrame);
			if (!isAddGuide) {
				shopLogoJump();
			}
		}
		setOnBuyListener();
	}

	private void rebindActionButton() {
		mVideoSwitch = (ImageView) mDataView.findViewById(R.id.video_switch);
		mVideoSwitch.setOnClickListener(this);
	}

	/**
	 * Builds the pager only when it or its adapter is null. clearState nulls both, so a new
	 * request or a new view rebuilds it, while any other rebind keeps the current page.
	 */
	private void rebindPagerAdapter() {
		if (mViewPager == null || mPagerAdapter == null) {
			int currentItem = mIndex;

			ArrayList<String> pictureUrls = new ArrayList<String>();
			// Pictures are copied and the video poster is appended last. Example: 3 pictures plus
			// a video give 4 pages with the video at index 3, and mIndex 2 then maps to
			// currentItem 3 with the switch hidden.
			pictureUrls.addAll(mCatalog.pictureUrls);
			// in case the catalog doesn't have video
			if (mCatalog.video != null) {
				pictureUrls.add(mCatalog.video.poster);
				if (mIndex == 2) {
					// if the video is selected page
					currentItem = pictureUrls.size() - 1;
					mVideoSwitch.setVisibility(View.GONE);
				} else {
					mVideoSwitch.setVisibility(View.VISIBLE);
				}
			} else {
				mVideoSwitch.setVisibility(View.GONE);
			}

			mIndicatorContent = (LinearLayout) mDataView
					.findViewById(R.id.indicator_content);
			mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
			mPagerAdapter = new ImageVideoPagerAdapter(pictureUrls, mContext);
			mViewPager.setAdapter(mPagerAdapter);

			// A saved page index takes priority over mIndex and is used only once, because it is
			// reset to -1.
			if (mRestoreSelectedPanel != -1) {
				currentItem = mRestoreSelectedPanel;
				mRestoreSelectedPanel = -1;
			}
			mViewPager.setOnPageChangeListener(this);
			onPageScrolled(currentItem, 0, 0);
			// No smooth scroll. The indicators are rebuilt afterwards with currentItem marked on,
			// so they are correct whether or not onPageSelected fired here.
			mViewPager.setCurrentItem(currentItem, false);

			// Render the indicators again.
			mIndicatorContent.removeAllViews();
			// One indicator per page, the video page included.
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				ImageView indicator = (ImageView) mInflater.inflate(
						R.layout.screenshots_indicator, mIndicatorContent,
						false);
				if (i == currentItem) {
					indicator.setImageResource(R.drawable.label_circle_on);
				} else {
					indicator.setImageResource(R.drawable.label_circle_off);
				}
				mIndicatorContent.addView(indicator);
			}

			// Pager and header frame are made square: on a 1080-pixel-wide display both are 1080
			// pixels high.
			LayoutParams vl = mViewPager.getLayoutParams();
			vl.height = PlayUtils.getDisplayWidth(mContext);

			FrameLayout headerFrame = ((FrameLayout) mDataView
					.findViewById(R.id.header_frame));
			headerFrame.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, PlayUtils
							.getDisplayWidth(mContext)));
		}
	}

	/**
	 * Covers three price layouts: no live show (ordinary JPY and CNY prices); a live show with
	 * parentId (limit activity: struck-through original prices plus the limit price); and a live
	 * show without parentId. A live show in trailer with hiddenPrice shows cover views instead of
	 * prices.
	 */
	private void rebindPriceViews() {
		View limitPriceTag = mDataView.findViewById(R.id.limit_price_tag);
		View limitPriceRedTag = mDataView
				.findViewById(R.id.limit_price_red_tag);

		TextView name = (TextView) mDataView
				.findViewById(R.id.li_catalog_description);
		name.setText(mCatalog.name);

		TextView storefrontLabel = (TextView) mDataView
				.findViewById(R.id.storefront_price);
		TextView jpyPrice = (TextView) mDataView
				.findViewById(R.id.jpy_raw_price);
		TextView cnyPrice = (TextView) mDataView.findViewById(R.id.cny_price);
		TextView jpyRate = (TextView) mDataView
				.findViewById(R.id.jpy_to_cny_rate);
		jpyRate.setText(String.format(
				mContext.getString(R.string.jpy_to_cny_rate_label), mCatalog.rate));

		TextView domesticPriceLabel = (TextView) mDataView
				.findViewById(R.id.domestic_price_label);
		TextView domesticPrice = (TextView) mDataView
				.findViewById(R.id.domestic_price);
		// The guide price is shown struck through. setFlags replaces all paint flags, so
		// anti-aliasing has to be set again along with the strike.
		if (!TextUtils.isEmpty(mCatalog.guidePrice)) {
			domesticPrice
					.setText(String.format(
							mContext.getString(R.string.catalog_price_label),
							mCatalog.guidePrice));
			domesticPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			domesticPrice.setVisibility(View.VISIBLE);
			domesticPriceLabel.setVisibility(View.VISIBLE);
		} else {
			domesticPrice.setVisibility(View.GONE);
			domesticPriceLabel.setVisibility(View.GONE);
		}

		TextView discount = (TextView) mDataView
				.findViewById(R.id.discount_value);
		// For example discount "30" is shown as "30% off". The statistics helper records a special
		// or a normal detail view with mSource depending on whether a discount exists.
		if (!TextUtils.isEmpty(mCatalog.discount)) {
			StringBuilder discountLabel = new StringBuilder();
			discountLabel.append(mCatalog.discount);
			discountLabel.append("% off");
			discount.setText(discountLabel);
			discount.setVisibility(View.VISIBLE);
			UmengStatisticsUtil.onShowSpecialCatalogDetail(getActivity(),
					mSource);
		} else {
			UmengStatisticsUtil
					.onShowNormalCatalogDetail(getActivity(), mSource);
			discount.setVisibility(View.GONE);
		}

		// Handle limit RMB price.
		TextView limitPrice = (TextView) mDataView
				.findViewById(R.id.limit_buy_price);
		TextView limitRedPrice = (TextView) mDataView
				.findViewById(R.id.limit_buy_red_price);
		View limitRedPriceCover = mDataView
				.findViewById(R.id.limit_buy_red_price_cover);
		View limitPriceCover = mDataView.findViewById(R.id.limit_price_cover);

		View limitRedPriceContainer = mDataView
				.findViewById(R.id.limit_buy_red_price_tag);

		View limitBuyPriceTag = mDataView.findViewById(R.id.limit_buy_price_tag);
		if (mCatalog.liveShow != null) {
			boolean hidePrice = false;
			if (mCatalog.liveShow.isInTrailer() && mCatalog.hiddenPrice) {
				hidePrice = true;
			}

			// If there is a parentId show both.
			// That means this is a limit activity.
			if (!TextUtils.isEmpty(mCatalog.parentId)) {
				if (hidePrice) {
					limitPriceCover.setVisibility(View.VISIBLE);
					limitPrice.setVisibility(View.GONE);
					limitBuyPriceTag.setVisibility(View.GONE);
				} else {
					limitPriceCover.setVisibility(View.GONE);
					limitPrice.setText(String.format(mContext
							.getString(R.string.catalog_limit_price_label),
							mCatalog.price));
					limitPrice.setVisibility(View.VISIBLE);
					limitBuyPriceTag.setVisibility(View.VISIBLE);
				}

				// Shows the raw parent price, falling back to the raw price when there is none.
				jpyPrice.setText(String.format(mContext
						.getString(R.string.jpy_to_cny_label1),
						TextUtils.isEmpty(mCatalog.rawParentPrice) ? mCatalog.rawPrice
								: mCatalog.rawParentPrice));
				jpyPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				// Cut through the parent price.
				cnyPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				jpyPrice.setVisibility(View.VISIBLE);
				limitPriceTag.setVisibility(View.VISIBLE);
			} else {
				storefrontLabel.setText(R.string.limit_buy_price_label);
				jpyPrice.setVisibility(View.GONE);
				limitPriceTag.setVisibility(View.GONE);
			}
			// Under a live show the red limit tag is always shown, and only its content changes
			// with hidePrice.
			limitPriceRedTag.setVisibility(View.VISIBLE);
			if (hidePrice) {
				limitRedPriceContainer.setVisibility(View.GONE);
				limitRedPriceCover.setVisibility(View.VISIBLE);
				// With the price hidden, the discount is hidden too, even if it was made visible
				// above.
				discount.setVisibility(View.GONE);
			} else {
				limitRedPriceContainer.setVisibility(View.VISIBLE);
				limitRedPriceCover.setVisibility(View.GONE);
				limitRedPrice.setText(mCatalog.price);
			}
			// Shows the parent price when present, otherwise the price. In the limit case this is
			// the struck-through original, and the red tag shows the limit price.
			cnyPrice.setText(String.format(
					mContext.getString(R.string.catalog_price_label),
					TextUtils.isEmpty(mCatalog.parentPrice) ? mCatalog.price
							: mCatalog.parentPrice));

		} else {
			// If there is no liveShow, show the ordinary price.
			limitPriceTag.setVisibility(View.GONE);
			limitPriceRedTag.setVisibility(View.GONE);
			limitRedPriceCover.setVisibility(View.GONE);
			limitPriceCover.setVisibility(View.GONE);

			jpyPrice.setText(String.format(
					getString(R.string.jpy_to_cny_label1), mCatalog.rawPrice));
			cnyPrice.setText(String.format(
					mContext.getString(R.string.catalog_price_label),
					mCatalog.price));
			jpyPrice.setVisibility(View.VISIBLE);
		}

		mDataView.findViewById(R.id.price_introduce).setOnClickListener(
				createPriceDialogListener());
		// Assigned here. shopLogoJump, called later in rebindViews, relies on it.
		mShopPriceLayout = (ShopPriceLayout) mDataView
				.findViewById(R.id.shop_price_layout);
	}

	private View.OnClickListener createPriceDialogListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPriceDialoginitPriceDialog();
			}
		};
	}

	private void showPriceDialoginitPriceDialog() {
		// The dialog is created once per view and reused. Its images come from the app-wide cached
		// instruction page, which is fetched on first use.
		if (mPriceInstructonDialog == null) {
			mPriceInstructonDialog = new PriceIntroduceDialog(getActivity());
		}

		// When nothing is cached yet, no dialog is shown now. The response listener shows the
		// dialog created above once the page arrives.
		if (BolomeApp.get().mPriceInstructionPage != null) {
			mPriceInstructonDialog
					.setImageList(BolomeApp.get().mPriceInstructionPage.shop_head);
			mPriceInstructonDialog.show();
		} else {
			requestPriceInstruction();
		}
	}

	/**
	 * The guard stops requests only once a page is cached. Taps made while a request is pending
	 * each send another request, and the listener below keeps only the first response.
	 */
	private void requestPriceInstruction() {
		if (BolomeApp.get().mPriceInstructionPage == null) {
			BolomeApp
					.get()
					.getBolomeApi()
					.getPriceInstruction(createIntructionListener(),
							createIntructionErrorListener());
		}
	}

	private Response.Listener<PriceInstructionPage> createIntructionListener() {
		return new Response.Listener<PriceInstructionPage>() {
			@Override
			public void onResponse(PriceInstructionPage priceInstructionPage) {
				// Only the first response is stored and shown. Later responses are ignored
				// entirely.
				if (BolomeApp.get().mPriceInstructionPage == null) {
					BolomeApp.get().mPriceInstructionPage = priceInstructionPage;
					// The dialog is null if onDestroyView ran in the meantime. The page is then
					// cached but not shown.
					if (mPriceInstructonDialog != null) {
						mPriceInstructonDialog
								.setImageList(BolomeApp.get().mPriceInstructionPage.shop_head);
						mPriceInstructonDialog.show();
					}
				}
			}
		};
	}

	/**
	 * Failures are ignored, so nothing is shown. Because the cache stays empty, the next tap
	 * requests the page again.
	 */
	private Response.ErrorListener createIntructionErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		};
	}

	/**
	 * Each of the four sections is shown only when its text is non-empty. Otherwise its whole
	 * field, label included, is hidden.
	 */
	private void rebindDetailsViews() {
		View sellingPointField = mDataView.findViewById(R.id.selling_point_field);
		View catalogDesField = mDataView
				.findViewById(R.id.catalog_des_field);
		View catalogUsageField = mDataView
				.findViewById(R.id.catalog_usage_field);
		View catalogIngredientField = mDataView
				.findViewById(R.id.catalog_ingredient_field);

		TextView sellingPoint = (TextView) mDataView
				.findViewById(R.id.selling_point);
		TextView catalogDes = (TextView) mDataView
				.findViewById(R.id.catalog_descriptions);
		TextView catalogUsage = (TextView) mDataView
				.findViewById(R.id.catalog_usage);
		TextView catalogIngredient = (TextView) mDataView
				.findViewById(R.id.catalog_ingredient);

		if (!TextUtils.isEmpty(mCatalog.sellingPoint)) {
			sellingPoint.setText(String.format(
					mContext.getString(R.string.selling_point_label),
					mCatalog.sellingPoint));
			sellingPointField.setVisibility(View.VISIBLE);
		} else {
			sellingPointField.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mCatalog.description)) {
			catalogDes.setText(mCatalog.description);
			catalogDesField.setVisibility(View.VISIBLE);
		} else {
			catalogDesField.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mCatalog.usage)) {
			catalogUsage.setText(mCatalog.usage);
			catalogUsageField.setVisibility(View.VISIBLE);
		} else {
			catalogUsageField.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mCatalog.ingredient)) {
			catalogIngredient.setText(mCatalog.ingredient);
			catalogIngredientField.setVisibility(View.VISIBLE);
		} else {
			catalogIngredientField.setVisibility(View.GONE);
		}
	}

	/**
	 * When the catalog has no preferred pictures, falls back to its ordinary pictures: the header
	 * and separator are shown, 8dp side padding is added, and the single-picture layout and LARGE
	 * size are used. Otherwise the preferred URLs load at NOWM size without a header.
	 */
	private void rebindPicsViews() {
        int preferCount = mCatalog.preferUrls.size();

		TextView picHeader = (TextView) mDataView.findViewById(R.id.catalog_pics_header);
        picHeader.setVisibility(preferCount == 0 ? View.VISIBLE : View.GONE);

        View line = mDataView.findViewById(R.id.separator_line);
        line.setVisibility(preferCount == 0 ? View.VISIBLE : View.GONE);

		LinearLayout picContent = (LinearLayout) mDataView
				.findViewById(R.id.catalog_pics_content);
		picContent.removeAllViews();

        // Update padding
        if (preferCount == 0) {
            picContent.setPadding(PlayUtils.dipToPixels(mContext, 8),
                    0,
                    PlayUtils.dipToPixels(mContext, 8),
                    0);
        }

        List preferUrls;
        if (preferCount == 0) {
            preferUrls = mCatalog.pictureUrls;
        } else {
            preferUrls = mCatalog.preferUrls;
        }

        int count = preferUrls.size();
        // One Glide builder is shared by all rows. It decodes at a square of half the display
        // width (540x540 on a 1080-pixel display) and caches the transformed result on disk.
        final BitmapRequestBuilder<String, Bitmap> preferRequest = Glide
                .with(this)
                .fromString()
                .asBitmap()
                .diskCacheStrategy(
                        DiskCacheStrategy.RESULT)
                .override(PlayUtils.getDisplayWidth(mContext) / 2, PlayUtils.getDisplayWidth(mContext) / 2)
                .placeholder(R.drawable.pic_default_l);
		for (int i = 0; i < count; i++) {
			final ImageView pic = (ImageView) mInflater.inflate(preferCount == 0 ? R.layout.catalog_pic_single
                    : R.layout.catalog_prefer_pic_single, picContent, false);

            // Each path is turned into a full image URL against the static server URI.
            preferRequest
                    .load(FifeUrlUtils.buildFifeUrl(
                            BolomeApi.STATIC_URI, (String)preferUrls.get(i), preferCount == 0 ? FifeImageSize.LARGE
                            : FifeImageSize.NOWM))
                    .into(new BitmapImageViewTarget(pic) {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    GlideAnimation anim) {
                            // Results that arrive after the fragment has been detached are
                            // dropped.
                            if (CatalogDetailsFragment.this.isDetached()) {
                                return;
                            }
                            super.onResourceReady(bitmap, anim);
                            LayoutParams vp = pic.getLayoutParams();
                            int screenWidth = PlayUtils
                                    .getDisplayWidth(mContext);
                            // The row is stretched to the full width, keeping the bitmap's aspect
                            // ratio. A 540x810 bitmap on a 1080-pixel screen gives 1080x1620.
                            // Integer division truncates any fraction.
                            vp.width = screenWidth;
                            vp.height = bitmap.getHeight()
                                    * screenWidth
                                    / bitmap.getWidth();
                        }
                    });
			picContent.addView(pic);
		}
	}

	/**
	 * Decision table for the bottom bar. A disabled catalog hides all buttons and shows the
	 * open-looting layer in a live-show trailer, otherwise the sold-out layer. An enabled
	 * live-show trailer shows the looting layer. Enabled live and ordinary catalogs show purchase
	 * only when quantity parses above 0, and sold out otherwise. A non-numeric quantity makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private void rebindPurchaseBar() {
		View openLootingLayer = mDataView.findViewById(R.id.open_looting_layer);
		View soldOutLayer = mDataView.findViewById(R.id.sold_out_layer);

		mCsChat = (ImageView) mDataView.findViewById(R.id.cs_chat);
		mCsChat.setOnClickListener(this);

		TextView purchase = (TextView) mDataView.findViewById(R.id.purchase);
		purchase.setOnClickListener(this);

		mFavorite = (ImageView) mDataView.findViewById(R.id.cs_favorite);
		mFavorite.setOnClickListener(this);

		if (!mCatalog.enabled) {
			mCsChat.setVisibility(View.GONE);
			mFavorite.setVisibility(View.GONE);
			purchase.setVisibility(View.GONE);

			if (mCatalog.liveShow != null && mCatalog.liveShow.isInTrailer()) {
				openLootingLayer.setVisibility(View.VISIBLE);
				soldOutLayer.setVisibility(View.GONE);
			} else {
				openLootingLayer.setVisibility(View.GONE);
				soldOutLayer.setVisibility(View.VISIBLE);
			}
		} else {
			if (mCatalog.liveShow != null) {
				if (mCatalog.liveShow.isInTrailer()) {
					purchase.setVisibility(View.GONE);

					openLootingLayer.setVisibility(View.VISIBLE);
					soldOutLayer.setVisibility(View.GONE);

					mCsChat.setVisibility(View.GONE);
					mFavorite.setVisibility(View.GONE);
				} else {
					if (!TextUtils.isEmpty(mCatalog.quantity) &&
							Integer.valueOf(mCatalog.quantity) > 0) {
						// A running live show offers rush purchase with chat but without the
						// favorite button.
						purchase.setText(R.string.rush_to_purchase);
						purchase.setVisibility(View.VISIBLE);
						soldOutLayer.setVisibility(View.GONE);

						mCsChat.setVisibility(View.VISIBLE);
						mFavorite.setVisibility(View.GONE);
					} else {
						mCsChat.setVisibility(View.GONE);
						mFavorite.setVisibility(View.GONE);
						purchase.setVisibility(View.GONE);
						soldOutLayer.setVisibility(View.VISIBLE);
					}
					openLootingLayer.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(mCatalog.quantity)
						&& Integer.valueOf(mCatalog.quantity) > 0) {
					// The favorite icon is synced only here, in the one branch that shows the
					// favorite button.
					setFavoriteState();

					mCsChat.setVisibility(View.VISIBLE);
					mFavorite.setVisibility(View.VISIBLE);
					purchase.setText(R.string.purchase);
					purchase.setVisibility(View.VISIBLE);
					soldOutLayer.setVisibility(View.GONE);
				} else {
					mCsChat.setVisibility(View.GONE);
					mFavorite.setVisibility(View.GONE);
					purchase.setVisibility(View.GONE);
					soldOutLayer.setVisibility(View.VISIBLE);
				}

				openLootingLayer.setVisibility(View.GONE);
			}
		}
	}

	private void setFavoriteState() {
		mFavorite.setImageResource(mCatalog.followed ? R.drawable.btn_favorite_on
				: R.drawable.btn_favorite_normal);
	}

	/**
	 * clearState runs first so that rebindPagerAdapter builds a new pager for the new data. A new
	 * model is created for each request.
	 */
	@Override
	protected void requestData() {
		clearState();

		mDetailsData = new CatalogDetailsModel(mBolomeApi, mCatalogId);
		mDetailsData.addDataChangedListener(this);
		mDetailsData.addErrorListener(this);
	}

	/**
	 * The listener and adapter are detached before the pager is dropped, so the old pager no
	 * longer calls onPageSelected, which reads the indicators and mCatalog. The nulled fields make
	 * the next rebind build the pager again.
	 */
	private void clearState() {
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
			mViewPager.setAdapter(null);
			mViewPager = null;
		}
		mPagerAdapter = null;
	}

	@Override
	protected void recordState() {
		// Nothing is saved before the data is ready. The page index and cart location are saved
		// only while a pager exists.
		if (isDataReady()) {
			if (mViewPager != null) {
				mSavedInstanceState.putInt(
						"CatalogDetailsFragment.CurrentIndex",
						mViewPager.getCurrentItem());
				mSavedInstanceState.putIntArray("menuLocation", mMenuLocation);
			}
			mSavedInstanceState.putString("CatalogDetailsFragment.CatalogId",
					mCatalogId);
		}
	}

	@Override
	protected void restoreState() {
		// The restored index is consumed once by rebindPagerAdapter. A restored non-zero cart
		// location makes getShopCartMenuLocation skip its measurement.
		if (mSavedInstanceState
				.containsKey("CatalogDetailsFragment.CurrentIndex")) {
			mRestoreSelectedPanel = mSavedInstanceState
					.getInt("CatalogDetailsFragment.CurrentIndex");
		}
		if (mSavedInstanceState.containsKey("CatalogDetailsFragment.CatalogId")) {
			mCatalogId = mSavedInstanceState
					.getString("CatalogDetailsFragment.CatalogId");
		}
		if (mSavedInstanceState.containsKey("menuLocation")) {
			mMenuLocation = mSavedInstanceState.getIntArray("menuLocation");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Clearing the pager makes the next view build a fresh one. Both dialogs are dismissed and
		// nulled, so they are created again for the new view, and the animation dialog then
		// measures new coordinates.
		clearState();
		if (mPriceInstructonDialog != null) {
			mPriceInstructonDialog.dismiss();
			mPriceInstructonDialog = null;
		}
		if (mAddShopAnimationOverlapDialog != null) {
			mAddShopAnimationOverlapDialog.dismiss();
			mAddShopAnimationOverlapDialog = null;
		}

		mBoloActionBarHelper.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops the logo jump before the base teardown. The flag makes this a no-op when no jump
		// was started.
		shopLogoStopJump();
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Do Nothing.
	}

	/**
	 * Turns exactly one indicator on. With a video, the switch is hidden on the last page: with 4
	 * pages, position 3 hides it and positions 0 to 2 show it.
	 */
	@Override
	public void onPageSelected(int position) {
		int count = mIndicatorContent.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView indicator = (ImageView) mIndicatorContent.getChildAt(i);
			if (i == position) {
				indicator.setImageResource(R.drawable.label_circle_on);
			} else {
				indicator.setImageResource(R.drawable.label_circle_off);
			}
		}

		if (mCatalog.video != null) {
			mVideoSwitch.setVisibility(position == mPagerAdapter.getCount() - 1 ? View.GONE
					: View.VISIBLE);
		} else {
			mVideoSwitch.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Do Nothing.
	}

	/**
	 * Chat, favorite and purchase all require a non-empty saved token. Without one, the login
	 * dialog is shown unless it is already showing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_chat:
			if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
				mNavigationManager.goToLiveConversation(1, mCatalogId);
			} else {
				if (!mLoginPopupWindow.isShowing()) {
					mLoginPopupWindow.show();
				}
			}
			break;
		case R.id.cs_favorite:
			if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
				// The button stays disabled until the success or error listener enables it again,
				// so only one favorite request is pending at a time.
				mFavorite.setEnabled(false);
				if (!mCatalog.followed) {
					mBolomeApi.favoriteCatalog(mCatalog.id,
							mFavoriteListener, mFavoriteErrorListener);
				} else {
					mBolomeApi.cancelFavoriteCatalog(mCatalog.id,
							mFavoriteListener, mFavoriteErrorListener);
				}
			} else {
				if (!mLoginPopupWindow.isShowing()) {
					mLoginPopupWindow.show();
				}
			}
			break;
		case R.id.purchase:
			if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
				mPopupWindow.showPop(true, mDataView);
			} else {
				if (!mLoginPopupWindow.isShowing()) {
					mLoginPopupWindow.show();
				}
			}
			break;
		case R.id.video_switch:
			if (mCatalog.video != null) {
				// Smooth-scrolls to the video page, which is always the last one.
				mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1);
			}
			break;
		}
	}

	/**
	 * Only a non-null response flips the local followed flag, shows a toast and updates the icon.
	 * A null response just enables the button again.
	 */
	private Response.Listener<EventResponse> mFavoriteListener = new Response.Listener<EventResponse>() {
		@Override
		public void onResponse(EventResponse response) {
			mFavorite.setEnabled(true);

			if (response != null) {
				mCatalog.followed = !mCatalog.followed;

				if (mCatalog.followed) {
					Toast.makeText(mContext,
							R.string.catalog_favor_confirm, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(mContext,
							R.string.catalog_favor_cancel, Toast.LENGTH_SHORT)
							.show();
				}

				setFavoriteState();
			}
		}
	};
	/**
	 * Server-reported errors show the failure message and log it. Any other Volley error is
	 * reported as the network being unavailable.
	 */
	private Response.ErrorListener mFavoriteErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			mFavorite.setEnabled(true);

			if (error instanceof BolomeServerError) {
				Toast.makeText(mContext, R.string.catalog_favor_failed,
						Toast.LENGTH_SHORT).show();
				VolleyLog.d("Favorite catalog error [%s].", error.getMessage());
			} else {
				Toast.makeText(mContext,
						R.string.carrier_network_unavailable_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Measures the cart button once, through a global-layout listener on the decor view. The
	 * listener removes itself only after it finds cart_button, so it keeps running on layouts
	 * until then.
	 */
	private void getShopCartMenuLocation() {
		if (mMenuLocation[0] == 0 && mMenuLocation[1] == 0) {
			final ViewTreeObserver viewTreeObserver = getActivity()
					.getWindow().getDecorView().getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (getActivity() != null) {
						View menuButton = getActivity()
								.findViewById(R.id.cart_button);
						if (menuButton != null) {
							menuButton.getLocationOnScreen(mMenuLocation);
							// Stop listening once the cart button has been located.
							if (viewTreeObserver != null
									&& viewTreeObserver.isAlive()) {
								viewTreeObserver
										.removeGlobalOnLayoutListener(this);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * -1 means no saved page to restore.
	 */
	private int mRestoreSelectedPanel = -1;

	/**
	 * Each page is a ScreenshotVideoView. When the catalog has a video, the last page plays it.
	 * Every other page opens the picture browser.
	 */
	class ImageVideoPagerAdapter extends PagerAdapter {

		private final ArrayList<String> mImages;
		private final LayoutInflater mInflater;
		/**
		 * Shared by all pages and passed to each view's setImage. It has no size override.
		 */
		private BitmapRequestBuilder<String, Bitmap> mBlurRequest;

		public ImageVideoPagerAdapter(ArrayList<String> images, Context context) {
			mImages = images;
			mInflater = LayoutInflater.from(context);
			mBlurRequest = Glide
					.with(context)
					.fromString()
					.asBitmap()
					.diskCacheStrategy(
							DiskCacheStrategy.RESULT)
					.placeholder(R.drawable.pic_default_l);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ScreenshotVideoView view = (ScreenshotVideoView) object;
			// Stops playback only on the video page before removing the view.
			if (position == getCount() - 1 && mCatalog.video != null) {
				view.stopVideo();
			}
			container.removeView(view);
		}

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ScreenshotVideoView view = (ScreenshotVideoView) mInflater.inflate(
					R.layout.screenshot_video, container, false);

			// The position passed to the browser indexes pictureUrls directly, which works because
			// pictures come first in mImages and the poster is appended after them.
			if (position == getCount() - 1 && mCatalog.video != null) {// the
																		// last
																		// one
				view.setVideoUrl(mCatalog.video.url);
				view.setPlayEnabled(true);
				view.setBackgroundColor(mContext.getResources().getColor(R.color.bolo_black));
			} else {
				view.setPlayEnabled(false);
				view.setScreenshotClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mNavigationManager.goToCatalogPictureBrowse(position,
								(ArrayList<String>) mCatalog.pictureUrls);
					}
				});
			}

			// Every page, the video page included, shows the image at its position, so the video
			// page shows the poster.
			view.setImage(mImages.get(position), mBlurRequest);

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * True only when the fragment was created with ORIGIN_TYPE_CART.
	 */
	public boolean isFromCart() {
		return mOriginType == ORIGIN_TYPE_CART;
	}

	/**
	 * A buy click inside the popup starts the add-to-cart animation.
	 */
	private void setOnBuyListener() {
		mPopupWindow.setOnBuyClickListener(new BuyCatalogPopupWindow.OnBuyClickListener() {
			@Override
			public void onBuyClick(View view) {
				showAddShopCartAnimation();
			}
		});
	}

	private void showAddShopCartAnimation() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The dialog is built once per view, using the cover and cart positions as they are
				// on the first buy. Later buys in the same view reuse those coordinates.
				if (mAddShopAnimationOverlapDialog == null) {
					int[] startPos = getPopUpWindwImgLocation();

					mAddShopAnimationOverlapDialog = new AddShopAnimationOverlapDialog(getActivity(),
							startPos[0], startPos[1],
							mMenuLocation[0], mMenuLocation[1],
							mCatalog.cover);
					mAddShopAnimationOverlapDialog.setOnCancelListener(createOnAnimationDialogCancelListener());
				}
				// The dialog is shown on every buy, reusing the coordinates it was built with.
				mAddShopAnimationOverlapDialog.show();
			}
		});
	}

	/**
	 * Cancelling the animation while the popup is still open reports success and closes the popup.
	 * If the popup is already closed, nothing happens.
	 */
	private DialogInterface.OnCancelListener createOnAnimationDialogCancelListener() {
		return new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mPopupWindow.isShowing()) {
					Toast.makeText(mContext, R.string.add_to_cart_success, Toast.LENGTH_SHORT).show();
					mPopupWindow.dismiss();
				}
			}
		};
	}

	/**
	 * Returns the screen position of the popup's cover image. It is read from the popup's content
	 * view while the popup is open, which it is during a buy click.
	 */
	private int[] getPopUpWindwImgLocation() {
		int[] startPos = new int[2];
		View startView = mPopupWindow.getContentView().findViewById(R.id.li_catalog_cover);
		startView.getLocationOnScreen(startPos);
		return startPos;
	}
}
