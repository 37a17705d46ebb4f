/*
 * Shows one catalog item's detail page: a square pager of pictures with an optional trailing video
 * page, SKU tags, price blocks, descriptive sections, a picture list and a purchase bar whose
 * buttons depend on stock and live-show state. requestData builds a CatalogDetailsViewModel, and
 * once it reports ready, rebindViews fills every section from its Catalog in a fixed order. Buying
 * goes through a BuyCatalogPopupWindow, whose cover position and the cart button's screen position
 * drive an add-to-cart animation dialog. A one-time guide overlay can hide the action bar, and the
 * shop price logo only starts jumping after that guide is dismissed. Retained-instance fields and
 * saved state carry the pager page, catalog id and cart location across view rebuilds.
 */
package me.bolo.android.client.catalog;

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
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.StarView;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.SkuTagSingleBinding;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.layout.AddShopAnimationOverlapDialog;
import me.bolo.android.client.layout.CatalogLableView;
import me.bolo.android.client.layout.ContentFrame;
import me.bolo.android.client.layout.GuideView;
import me.bolo.android.client.layout.ScreenshotVideoView;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.layout.ShopPriceLayout;
import me.bolo.android.client.layout.actionbar.BoloActionBarHelper;
import me.bolo.android.client.layout.play.BuyCatalogPopupWindow;
import me.bolo.android.client.layout.play.LoginPopupDialog;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogDetailsViewModel;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.PlayUtils;

/**
 * Acts as its own click listener for the purchase bar, video switch and share button, and as the
 * pager's page-change listener that syncs indicator dots, the video switch and video playback.
 */
public class CatalogDetailsFragment extends PageFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Values for mOriginType; isFromCart compares against ORIGIN_TYPE_CART only.
	 */
	public static final int ORIGIN_TYPE_CART = 0;
    public static final int ORIGIN_TYPE_NORMAL = 1;
    
	/**
	 * Requested starting page kind: 2 opens on the video page when the catalog has a video and
	 * also suppresses the first-visit guide.
	 */
	private int mIndex;
	private int mOriginType;
	private BoloActionBarHelper mBoloActionBarHelper;
	private PopupWindow mSharePopupWindow;
	private CatalogDetailsViewModel mDetailsViewModel;
	private Catalog mCatalog;
	private String mCatalogId;

	private LinearLayout mSkuTagContent;
	private ImageView mVideoSwitch;
	private LinearLayout mIndicatorContent;

	private ViewPager mViewPager;
	private ImageVideoPagerAdapter mPagerAdapter;
	private LayoutInflater mInflater;
	private ImageView mCsChat;
	private StarView mFavorite;
	private BuyCatalogPopupWindow mPopupWindow;
	private AddShopAnimationOverlapDialog mAddShopAnimationOverlapDialog;
	/**
	 * Set by shopLogoJump so that shopLogoStopJump only calls stopJump after a jump was actually
	 * started.
	 */
	private boolean mIsJumped = false;
	private ShopPriceLayout mShopPriceLayout;
	private String mSource;
	private LoginPopupDialog mLoginPopupWindow;
	/**
	 * Screen coordinates of the cart button, filled in place by getShopCartMenuLocation; {0, 0}
	 * means not yet measured.
	 */
	private int[] mMenuLocation = new int[2];
	
	/**
	 * Created lazily in doAddGuidePage; stays null when the guide was never shown, which
	 * isGuideViewShown treats as hidden.
	 */
	private GuideView mGuideView;
	private ContentFrame mFrame;

	/**
	 * Values are written straight onto the new instance rather than into an arguments Bundle;
	 * together with setRetainInstance they survive configuration changes, and mCatalogId is also
	 * written to saved state by recordState.
	 */
	public static CatalogDetailsFragment newInstance(int index, String catalogId, int originType, String source) {
		CatalogDetailsFragment f = new CatalogDetailsFragment();
		f.mIndex = index;
		f.mCatalogId = catalogId;
		f.mOriginType = originType;
		f.mSource = source;
		return f;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps mDetailsViewModel across recreation, so onActivityCreated
		// can rebind from cached data instead of requesting again.
		setRetainInstance(true);

		setTheme(R.style.BoloDetailsTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The helper must be fully configured (background, three layouts, no parallax) before
		// createView is called below, since that call builds the header/content hierarchy from
		// these settings.
		mBoloActionBarHelper = new BoloActionBarHelper();
		mBoloActionBarHelper.setActionBarBackground(((MainActivity) getActivity()).getActionBarHelper()
		    .getCurrentBackgroundDrawable());
		mBoloActionBarHelper.setHeaderLayout(R.layout.catalog_details_header_frame);
		mBoloActionBarHelper.setContentLayout(R.layout.catalog_details_content);
		mBoloActionBarHelper.setHeaderOverlayLayout(R.layout.catalog_details_header);
		mBoloActionBarHelper.setParallax(false);
		mBoloActionBarHelper.initActionBar((AppCompatActivity) getActivity());

		ContentFrame frame = (ContentFrame) super.onCreateView(inflater, container, savedInstanceState);
		final ViewGroup scrollViewContainer = (ViewGroup) mBoloActionBarHelper.createView(inflater);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollViewContainer.setLayoutParams(layoutParams);
		// Keeps the scrolling content above the purchase bar; index 0 puts it beneath mDataView's
		// other children.
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.purchase_action_bar);
		mDataView.addView(scrollViewContainer, 0, layoutParams);
		mFrame = frame;
		// Done here so the cart button position can be captured on the first global layout, before
		// any add-to-cart animation needs it.
		getShopCartMenuLocation();
		return frame;
	}
	
	/**
	 * Reads a one-shot flag that defaults to true, and flips it to false with a synchronous commit
	 * on the first read, so only the first call ever returns true for this preferences file.
	 */
	private boolean firstCatalogEnter() {
		SharedPreferences preferences = mContext.getSharedPreferences("bolome", Context.MODE_PRIVATE);
		boolean isFirstEnter = preferences.getBoolean("first_catalog_detail_enter1", true);
		if (isFirstEnter) {
			preferences.edit().putBoolean("first_catalog_detail_enter1", false).commit();
		}
		return isFirstEnter;
	}
	
	/**
	 * Returns whether the guide is being added; rebindViews uses a false result to start the logo
	 * jump immediately instead of waiting for the guide to close.
	 */
	private boolean addGuidePage(FrameLayout frameLayout) {
		boolean isFirstEnter = firstCatalogEnter();
		if (isFirstEnter) {
			doAddGuidePage(frameLayout);
			// Posted rather than called directly because rebindViews has just run rebindActionBar,
			// which showed the action bar while mGuideView was still null; the post makes the hide
			// run after that pass.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					mPageFragmentHost.toggleActionBar(false);
					
				}
			});
			
		}
		return isFirstEnter;
	}

	/**
	 * The guide image's top margin depends on the header height, so construction waits for a
	 * layout pass of the header container in which its height is positive.
	 */
	private void doAddGuidePage(final FrameLayout frameLayout) {
        final View headerContainer = frameLayout.findViewById(R.id.fab_header_container);
        headerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// Guarding on mGuideView == null and removing the listener afterwards ensures the
				// guide is built and added to the frame at most once.
				if (v == headerContainer && v.getHeight() > 0 && mGuideView == null) {
					mGuideView = new GuideView(mContext);
					mGuideView.setOnGuideViewHideListener(createOnGuideViewHideListener());
					View first = LayoutInflater.from(mContext).inflate(R.layout.catalog_detail_guide, null);
					ImageView image = (ImageView) first.findViewById(R.id.guide_play_image);
					Drawable drawable = getResources().getDrawable(R.drawable.guide_catalog_detail);
					Glide.with(mContext).fromResource()
					.override(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
					.load(R.drawable.guide_catalog_detail).into(image);
					
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
					// Places the guide image so its bottom lines up with the header's bottom edge.
					params.topMargin = caculateMarginTop(v.getHeight(), drawable.getIntrinsicHeight());
						List<View> views = new ArrayList<>();
			        	views.add(first);
			        	mGuideView.setViewList(views);
			        	frameLayout.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					v.removeOnLayoutChangeListener(this);
				}
				
			}
		});
	}

	/**
	 * Result is header height minus drawable height; for a 900 px header and a 600 px drawable the
	 * margin is 300 px, and a drawable taller than the header gives a negative margin.
	 */
	private int caculateMarginTop(int headHeight, int drawableHeight) {
		int[] position = new int[2];
		mVideoSwitch.getLocationOnScreen(position);
		Rect rect = new Rect();
		mVideoSwitch.getWindowVisibleDisplayFrame(rect);
		return headHeight - drawableHeight;
	}
	
	/**
	 * Only the non-live price layout assigns mShopPriceLayout, so on live catalogs the flag is set
	 * but nothing animates.
	 */
	private void shopLogoJump() {
        mIsJumped = true;
		if (mShopPriceLayout  != null) {
			mShopPriceLayout.jump();
		}
	}
	
	private void shopLogoStopJump() {
		if (mIsJumped) {
			mIsJumped = false;
			if (mShopPriceLayout != null) {
				mShopPriceLayout.stopJump();
			}
		}
	}

	private boolean isGuideViewShown() {
		return mGuideView != null && mGuideView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Closing the guide undoes the hide posted by addGuidePage and starts the logo jump that
	 * rebindViews deferred while the guide was up.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rebindActionBar();
		mInflater = LayoutInflater.from(mContext);

		// With a retained instance the view model can already be ready after recreation, in which
		// case the views are rebound directly without a new request.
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

	@Override
	protected boolean isDataReady() {
		return mDetailsViewModel != null && mDetailsViewModel.isReady();
	}

	@Override
	protected void onInitViewBinders() {
	}

	/**
	 * Called both on activity creation and from rebindViews; it keeps the action bar hidden while
	 * the guide overlay is visible.
	 */
	@Override
	public void rebindActionBar() {
		mLiveRoomController.disableLiveRoomOverlay();
		if (!isGuideViewShown()) {
			mPageFragmentHost.toggleActionBar(true);
		}
		mActionBarController.enableActionBarOverlay();
		// Starts fully transparent over the header overlay.
		mActionBarController.setActionBarAlpha(0, false);
		mPageFragmentHost.updateBreadcrumb(" ");
		mPageFragmentHost.updateCurrentBackendId(2);

		mPageFragmentHost.showCustomView(false);
		mBoloActionBarHelper.setActionBarBackground(((MainActivity) mContext).getActionBarHelper()
		    .getCurrentBackgroundDrawable());
	}
	
    /**
     * Builds the share button in code and installs it as the host's custom action bar view; its
     * clicks arrive at onClick under catalog_detail_share.
     */
    private void addShareActionBar() {
        TextView shareButton = new TextView(mContext);
        shareButton.setBackgroundResource(R.drawable.btn_share_highlight);
        shareButton.setId(R.id.catalog_detail_share);
        shareButton.setOnClickListener(this);
        mPageFragmentHost.setActionBarButton(shareButton);
        mPageFragmentHost.showCustomView(true);
    }


	/**
	 * Once data is ready a refresh is a no-op, so the page does not reload over content already
	 * shown.
	 */
	@Override
	public void refresh() {
		if (isDataReady()) {
			return;
		} else {
			super.refresh();
		}
	}

	/**
	 * Order matters: mCatalog is set before the rebind steps read it, rebindActionButton finds
	 * mVideoSwitch before rebindPagerAdapter sets its visibility, and the popup is created before
	 * setOnBuyListener attaches to it.
	 */
	@Override
	protected void rebindViews() {
		switchToData();

		rebindActionBar();

		mCatalog = mDetailsViewModel.getCatalog();
		rebindSkuTagViews();
		rebindActionButton();
		rebindPagerAdapter();
		rebindSinglePriceViews();
		rebindRefRatePriceViews();
		rebindDetailsViews();
		rebindPicsViews();
		rebindPurchaseBar();
		mPopupWindow = new BuyCatalogPopupWindow(View.inflate(mContext, R.layout.catalog_sku_selector, null),
		    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, mContext, mNavigationManager, mBolomeApi, mSource);
		mLoginPopupWindow = new LoginPopupDialog(mContext, mBolomeApi, mNavigationManager);
		// The guide is offered only for catalogs with a video opened on a non-video page; in every
		// other case the logo starts jumping right away.
		if (mCatalog != null && mCatalog.video != null && mIndex != 2) {
			boolean isAddGuide =  addGuidePage(mFrame);
			if (!isAddGuide) {
				shopLogoJump();
			}
		} else {
			shopLogoJump();
		}
		
		setOnBuyListener();
        addShareActionBar();
	}
	
	/**
	 * sku may be null, as when add_to_cart finds no active in-stock SKU; the popup receives it as
	 * given.
	 */
	private void showBuyPopView(Sku sku) {
	    mPopupWindow.setData(mCatalog, sku);
	    mPopupWindow.showPop(mDataView);
	}
	
	/**
	 * One tag view per active SKU is appended to bucket_content, and the whole row is hidden when
	 * there is no active SKU.
	 */
	private void rebindSkuTagViews() {
		mSkuTagContent = (LinearLayout) mDataView.findViewById(R.id.bucket_content);

		if (mDetailsViewModel.hasActiveSku()) {
			DrawableRequestBuilder<String> blurRequest = Glide.with(this).fromString()
			    .transform(new CircleBitmapTransformation(mContext))
					.crossFade();

			for (int i = 0; i < mDetailsViewModel.getActiveSkus().size(); i++) {
				final Sku sku = mDetailsViewModel.getActiveSkus().get(i);

				SkuTagSingleBinding skuTagBinding = SkuTagSingleBinding.inflate(mInflater, mSkuTagContent, false);

				// An empty id marks a placeholder tag: it gets no poster, shows the generic more
				// icon, and on click opens the popup with the first active SKU.
				sku.setShowPoster(!TextUtils.isEmpty(sku.id));

				skuTagBinding.setSku(sku);

				if (TextUtils.isEmpty(sku.id)) {
					Glide.with(this).load(R.drawable.ic_default_more).crossFade()
							.into(skuTagBinding.liSkuCover);
					
				} else if (TextUtils.isEmpty(sku.poster)) {
				    Glide.with(this).load(R.drawable.ic_default_spec).crossFade()
							.into(skuTagBinding.liSkuCover);
				} else {
				    // The shared builder applies the circle transformation and cross-fade to every
				    // SKU poster loaded through it.
				    blurRequest
						.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, sku.poster, FifeImageSize.SMALL))
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
								// On a failed load Glide is asked once more for the same URL, this
								// time with the spec placeholder; returning false still lets the
								// original request run its own error handling.
								Glide.with(mContext).load(model).placeholder(R.drawable.ic_default_spec).into(target);
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
								return false;
							}
						})
						.into(skuTagBinding.liSkuCover);
				}
				
				final View skuTagView = skuTagBinding.getRoot();
				
				skuTagView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        showBuyPopView(TextUtils.isEmpty(sku.id)?mDetailsViewModel.getActiveSkus().get(0):sku);
                    }
                });

				mSkuTagContent.addView(skuTagView);
			}
			mSkuTagContent.setVisibility(View.VISIBLE);
		} else {
			mSkuTagContent.setVisibility(View.GONE);
		}
	}

	private void rebindActionButton() {
		mVideoSwitch = (ImageView) mDataView.findViewById(R.id.video_switch);
		mVideoSwitch.setOnClickListener(this);
	}

	/**
	 * Runs only while the pager or its adapter is unset; clearState resets both, so the pager is
	 * rebuilt once per view or data request.
	 */
	private void rebindPagerAdapter() {
		if (mViewPager == null || mPagerAdapter == null) {

			int currentItem = mIndex;

			ArrayList<String> pictureUrls = new ArrayList<String>();
			pictureUrls.addAll(mCatalog.pictureUrls);

			if (mCatalog.video != null) {
				// The video's poster becomes the last page; for 3 pictures plus a video there are
				// 4 pages and mIndex 2 selects page 3.
				pictureUrls.add(mCatalog.video.poster);
				if (mIndex == 2) {
					currentItem = pictureUrls.size() - 1;
					mVideoSwitch.setVisibility(View.INVISIBLE);
				} else {
					mVideoSwitch.setVisibility(View.VISIBLE);
				}
			} else {
				mVideoSwitch.setVisibility(View.INVISIBLE);
			}
			mIndicatorContent = (LinearLayout) mDataView.findViewById(R.id.indicator_content);
			mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
			mPagerAdapter = new ImageVideoPagerAdapter(pictureUrls, mContext);

			mViewPager.setAdapter(mPagerAdapter);
			
			// A page saved by recordState overrides the requested start page and is consumed here
			// so it applies only once.
			if (mRestoreSelectedPanel != -1) {
				currentItem = mRestoreSelectedPanel;
				mRestoreSelectedPanel = -1;
			}
			mViewPager.addOnPageChangeListener(this);

			onPageScrolled(currentItem, 0, 0);
			mViewPager.setCurrentItem(currentItem, false);

			mIndicatorContent.removeAllViews();
			// One dot per page, with the dot at currentItem lit; onPageSelected keeps them in sync
			// afterwards.
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				ImageView imageView = (ImageView) mInflater.inflate(R.layout.screenshots_indicator, mIndicatorContent,
				    false);
				if (i == currentItem) {
					imageView.setImageResource(R.drawable.label_circle_on);
				} else {
					imageView.setImageResource(R.drawable.label_circle_off);
				}
				mIndicatorContent.addView(imageView);
			}

			ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
			// Both the pager and the header frame are sized to the display width, giving a square
			// image area.
			params.height = PlayUtils.getDisplayWidth(mContext);

			FrameLayout headerFrame = (FrameLayout) mDataView.findViewById(R.id.header_frame);
			headerFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PlayUtils.getDisplayWidth(mContext)));

		}
	}

	private void rebindRefRatePriceViews() {
		TextView jpyRate = (TextView) mDataView.findViewById(R.id.jpy_to_cny_rate);
		// The rate label is formatted into the catalog's rate template every time, with no empty
		// check.
		jpyRate.setText(String.format(mContext.getString(R.string.jpy_to_cny_rate_label), mCatalog.rateLabel));
		TextView domesticPriceLabel = (TextView) mDataView.findViewById(R.id.domestic_price_label);
		TextView domesticPrice = (TextView) mDataView.findViewById(R.id.domestic_price);
		if (!TextUtils.isEmpty(mCatalog.guidePrice)) {
			domesticPrice.setText(String.format(getString(R.string.catalog_price_label), mCatalog.guidePrice));
			// Strike-through marks the guide price as the reference price rather than the selling
			// one.
			domesticPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			domesticPrice.setVisibility(View.VISIBLE);
			domesticPriceLabel.setVisibility(View.VISIBLE);
		} else {
			domesticPrice.setVisibility(View.GONE);
			domesticPriceLabel.setVisibility(View.GONE);
		}

		TextView discount = (TextView) mDataView.findViewById(R.id.discount_value);
		if (!TextUtils.isEmpty(mCatalog.discount) && !mDetailsViewModel.hidePrice()) {
		    try {
			StringBuilder discountLabel = new StringBuilder();
			// caculateDiscount may throw; the catch leaves the discount view in whatever
			// visibility it already had, while the special-detail statistics event is still
			// reported.
			discountLabel.append(mCatalog.caculateDiscount()).append("\u6298");
			discount.setText(discountLabel);
			discount.setVisibility(View.VISIBLE);
		    } catch (Exception e) {
		        // ignore
		    }
			UmengStatisticsUtil.onShowSpecialCatalogDetail(mContext, mSource);
		} else {
			UmengStatisticsUtil.onShowNormalCatalogDetail(mContext, mSource);
			discount.setVisibility(View.GONE);
		}
	}

	/**
	 * Live catalogs use the live price block with its red discount badge; all others use the
	 * regular block and always hide the badge.
	 */
	private void rebindSinglePriceViews() {
		TextView limitRedDiscount = (TextView) mDataView.findViewById(R.id.limit_buy_red_discount);

		View livePriceView = mDataView.findViewById(R.id.live_price_introduce);
		View priceView = mDataView.findViewById(R.id.price_introduce);
		if (mDetailsViewModel.isLiveCatalog()) {
			rebindLivePriceViews(livePriceView, limitRedDiscount);
			livePriceView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
		} else {
			rebindPriceViews(priceView);
			livePriceView.setVisibility(View.GONE);
			priceView.setVisibility(View.VISIBLE);
			limitRedDiscount.setVisibility(View.GONE);
		}
	}

	private void rebindLivePriceViews(View livePriceView, TextView limitRedDiscount) {
		TextView announcedTime = (TextView) livePriceView.findViewById(R.id.announced_time);
		TextView sellingPriceLabel = (TextView) livePriceView.findViewById(R.id.special_selling_price);
		TextView sellingPrice = (TextView) livePriceView.findViewById(R.id.special_selling_price_range);

		// When prices are hidden, the announcement time from the live start timestamp, formatted
		// with the localized pattern, replaces both price views.
		if (mDetailsViewModel.hidePrice()) {
			SimpleDateFormat format = new SimpleDateFormat(mContext.getString(R.string.announced_time_format));
			announcedTime.setText(format.format(new Date(mDetailsViewModel.getLiveStartTime())));
			announcedTime.setVisibility(View.VISIBLE);
			sellingPrice.setVisibility(View.GONE);
			sellingPriceLabel.setVisibility(View.GONE);
		} else {
			// A SKU price range is drawn at 16sp and a single price at 20sp, so longer range text
			// still fits.
			if (mDetailsViewModel.showPriceRange(false)) {
				sellingPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				sellingPrice.setText(String.format(getString(R.string.catalog_price_label),
				    mDetailsViewModel.buildSkuPriceRange(false)));
			} else {
				sellingPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				sellingPrice.setText(String.format(getString(R.string.catalog_price_label), mCatalog.price));
			}
			announcedTime.setVisibility(View.GONE);
			sellingPrice.setVisibility(View.VISIBLE);
			sellingPriceLabel.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mCatalog.discount) && !mDetailsViewModel.hidePrice()) {
			// The stored discount is converted to a tenths scale; "25" gives (100 - 25) / 10 =
			// 7.5, shown as "7.5". A non-numeric value makes parseFloat throw out of this method.
			float discount = (100 - Float.parseFloat(mCatalog.discount)) / 10;
			String discountStr = String.valueOf(discount);
			SpannableString styledText = new SpannableString(String.valueOf(discountStr));
			// String.valueOf on a float always yields at least three characters such as "7.5" or
			// "0.0", so the first character gets the large style and the next two the small one.
			styledText.setSpan(new TextAppearanceSpan(mContext, R.style.DiscountLargeText), 0, 1,
			    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(mContext, R.style.DiscountSmallText), 1, 3,
			    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			limitRedDiscount.setText(styledText, TextView.BufferType.SPANNABLE);
			limitRedDiscount.setVisibility(View.VISIBLE);
		} else {
			limitRedDiscount.setVisibility(View.GONE);
		}
	}

	/**
	 * Tapping the price block opens the price explanation web page; mShopPriceLayout is captured
	 * here for the jump animation.
	 */
	private void rebindPriceViews(View priceView) {
		priceView.setOnClickListener(createPriceDialogListener());
		mShopPriceLayout = (ShopPriceLayout) priceView.findViewById(R.id.shop_price_layout);
		View catalogPriceCom = mDataView.findViewById(R.id.catalog_price_show);
		View catalogSkuPriceCom = mDataView.findViewById(R.id.catalog_sku_price_show);
		if (mDetailsViewModel.showPriceRange()) {
			TextView jpyPrice = (TextView) catalogSkuPriceCom.findViewById(R.id.jpy_raw_price);
			TextView cnyPrice = (TextView) catalogSkuPriceCom.findViewById(R.id.cny_price);
			// The range branch shows both the raw-currency range with the catalog's currency
			// symbol and the local-currency range; the other branch shows the single raw price and
			// price.
			jpyPrice.setText(mDetailsViewModel.buildSkuPriceRange(true) + mCatalog.currencySymbol);
			cnyPrice.setText(String.format(getString(R.string.catalog_price_label),
			    mDetailsViewModel.buildSkuPriceRange(false)));
			catalogPriceCom.setVisibility(View.GONE);
			catalogSkuPriceCom.setVisibility(View.VISIBLE);
		} else {
			TextView jpyPrice = (TextView) catalogPriceCom.findViewById(R.id.jpy_raw_price);
			TextView cnyPrice = (TextView) catalogPriceCom.findViewById(R.id.cny_price);
			jpyPrice.setText(mCatalog.rawPrice + mCatalog.currencySymbol);
			cnyPrice.setText(String.format(getString(R.string.catalog_price_label), mCatalog.price));
			catalogPriceCom.setVisibility(View.VISIBLE);
			catalogSkuPriceCom.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener createPriceDialogListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPriceDialoginitPriceDialog();
			}
		};
	}
	
	/**
	 * Navigates to the fixed price explanation URL with the shop price title.
	 */
	private void showPriceDialoginitPriceDialog() {
		mNavigationManager.goToBannerWebFragment(BolomeApi.JP_PRICE_URL.toString(),
				getString(R.string.shop_price_title));
	}
	
	private CatalogLableView.TaxDetailClickListener createTaxDetailClickListener() {
		return new CatalogLableView.TaxDetailClickListener() {
			
			@Override
			public void onTaxDetailClick(View taxIntrocudeTextView) {
				// Opens the tax detail page with a fixed title string.
				mNavigationManager.goToBannerWebFragment(BolomeApi.TAX_DETAIL_URL.toString(), "关税细则");
				
			}
		};
	}


	/**
	 * Name and label always render; selling point, description, usage and ingredients each hide
	 * their whole field when their text is empty.
	 */
	private void rebindDetailsViews() {
		TextView name = (TextView) mDataView.findViewById(R.id.li_catalog_description);
		View sellingPointField = mDataView.findViewById(R.id.selling_point_field);
		View catalogDesField = mDataView.findViewById(R.id.catalog_des_field);
		View catalogUsageField = mDataView.findViewById(R.id.catalog_usage_field);
		View catalogIngredientField = mDataView.findViewById(R.id.catalog_ingredient_field);

		TextView sellingPoint = (TextView) mDataView.findViewById(R.id.selling_point);
		TextView catalogDes = (TextView) mDataView.findViewById(R.id.catalog_descriptions);
		TextView catalogUsage = (TextView) mDataView.findViewById(R.id.catalog_usage);
		CatalogLableView lableView = (CatalogLableView) mDataView.findViewById(R.id.li_catalog_lable);
		lableView.setTaxDetailClickListener(createTaxDetailClickListener());
		TextView catalogIngredient = (TextView) mDataView.findViewById(R.id.catalog_ingredient);

		lableView.setText(mCatalog, ImageDelegateFactory.getImageDelegate());
		name.setText(mCatalog.name);

		if (!TextUtils.isEmpty(mCatalog.sellingPoint)) {
			sellingPoint.setText(String.format(mContext.getString(R.string.selling_point_label), mCatalog.sellingPoint));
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
	 * With no preferred pictures the list falls back to the gallery pictures at LARGE size, shows
	 * the header and separator and adds 8dp side padding; otherwise preferUrls load at NOWM size
	 * without the header.
	 */
	private void rebindPicsViews() {
		final int preferCount = mCatalog.preferUrls.size();
		TextView picHeader = (TextView) mDataView.findViewById(R.id.catalog_pics_header);
		picHeader.setVisibility(preferCount == 0 ? View.VISIBLE : View.GONE);
		View line = mDataView.findViewById(R.id.separator_line);
		line.setVisibility(preferCount == 0 ? View.VISIBLE : View.GONE);

		LinearLayout picContent = (LinearLayout) mDataView.findViewById(R.id.catalog_pics_content);
		picContent.removeAllViews();
		if (preferCount == 0) {
			picContent.setPadding(PlayUtils.dipToPixels(mContext, 8), 0, PlayUtils.dipToPixels(mContext, 8), 0);
		}

		final List<String> preferUrls;
		if (preferCount == 0) {
			preferUrls = mCatalog.pictureUrls;
		} else {
			preferUrls = mCatalog.preferUrls;
		}

		final int count = preferUrls.size();
		// Bitmaps are requested at half the display width, then each ImageView is stretched to
		// full width in onResourceReady.
		final BitmapRequestBuilder<String, Bitmap> preferRequest = Glide.with(this).fromString().asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
		    .override(PlayUtils.getDisplayWidth(mContext) / 2, PlayUtils.getDisplayWidth(mContext) / 2)
		        .placeholder(R.drawable.pic_default_l);

		for (int i = 0; i < count; i++) {
			final ImageView pic = (ImageView) mInflater.inflate(
					preferCount == 0 ? R.layout.catalog_pic_single : R.layout.catalog_prefer_pic_single, picContent, false);

			preferRequest
				.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, preferUrls.get(i),
				          preferCount == 0 ? FifeImageSize.LARGE : FifeImageSize.NOWM)).into(new BitmapImageViewTarget(pic) {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
						// Skips layout changes when the load finishes after the fragment is
						// detached.
						if (!isDetached()) {
							super.onResourceReady(bitmap, anim);
							ViewGroup.LayoutParams params = pic.getLayoutParams();
							int screenWidth = PlayUtils.getDisplayWidth(mContext);
							params.width = screenWidth;
							// Height keeps the bitmap's aspect ratio at full width; a 400x600
							// bitmap on a 1080 px screen gets 600 / 400 * 1080 = 1620 px.
							params.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * screenWidth);
						}
					}
				});

			picContent.addView(pic);
		}

	}

	/**
	 * Purchase bar states: disabled shows the trailer layer or sold out with no buttons; live
	 * trailer hides all buttons; live in stock shows chat and cart without favorite; non-live in
	 * stock shows all three; zero or negative quantity shows sold out.
	 */
	private void rebindPurchaseBar() {
		View openLootingLayer = mDataView.findViewById(R.id.open_looting_layer);
		View soldOutLayer = mDataView.findViewById(R.id.sold_out_layer);

		mCsChat = (ImageView) mDataView.findViewById(R.id.cs_chat);
		mCsChat.setOnClickListener(this);

		TextView addToCart = (TextView) mDataView.findViewById(R.id.add_to_cart);
		// The "direct" buy type only relabels the button; the click path in onClick is unchanged.
		if (TextUtils.equals(mCatalog.buyType, "direct")) {
			addToCart.setText(R.string.purchase_now);
		}
		addToCart.setOnClickListener(this);

		mFavorite = (StarView) mDataView.findViewById(R.id.cs_favorite);
		mFavorite.setOnClickListener(this);

		if (!mCatalog.enabled) {

			mCsChat.setVisibility(View.GONE);
			mFavorite.setVisibility(View.GONE);
			addToCart.setVisibility(View.GONE);

			if (mCatalog.liveShow != null && mCatalog.liveShow.isInTrailer()) {
				openLootingLayer.setVisibility(View.VISIBLE);
				soldOutLayer.setVisibility(View.GONE);
			} else {
				openLootingLayer.setVisibility(View.GONE);
				soldOutLayer.setVisibility(View.VISIBLE);
			}
		} else if (mCatalog.liveShow != null) {
			if (mCatalog.liveShow.isInTrailer()) {
				addToCart.setVisibility(View.GONE);
				openLootingLayer.setVisibility(View.VISIBLE);
				soldOutLayer.setVisibility(View.GONE);
				mCsChat.setVisibility(View.GONE);
				mFavorite.setVisibility(View.GONE);
			} else {
				// A quantity of zero or less counts as sold out.
				if (mCatalog.quantity <= 0) {
					mCsChat.setVisibility(View.GONE);
					mFavorite.setVisibility(View.GONE);
					addToCart.setVisibility(View.GONE);
					soldOutLayer.setVisibility(View.VISIBLE);
				} else {
					addToCart.setVisibility(View.VISIBLE);
					soldOutLayer.setVisibility(View.GONE);
					mCsChat.setVisibility(View.VISIBLE);
					mFavorite.setVisibility(View.GONE);
				}

				openLootingLayer.setVisibility(View.GONE);
			}
		} else {
			if (mCatalog.quantity <= 0) {
				mCsChat.setVisibility(View.GONE);
				mFavorite.setVisibility(View.GONE);
				addToCart.setVisibility(View.GONE);
				soldOutLayer.setVisibility(View.VISIBLE);
			} else {
				// Only the non-live in-stock branch syncs the star with the followed flag.
				setFavoriteState();
				mCsChat.setVisibility(View.VISIBLE);
				mFavorite.setVisibility(View.VISIBLE);
				addToCart.setVisibility(View.VISIBLE);
				soldOutLayer.setVisibility(View.GONE);
			}

			openLootingLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the StarView's starred state and its image in step with mCatalog.followed; called
	 * after each successful favorite toggle.
	 */
	private void setFavoriteState() {
		mFavorite.setStarred(mCatalog.followed);
		mFavorite.setImageResource(mCatalog.followed ?
										R.drawable.btn_favorite_on : R.drawable.btn_favorite_normal);
	}

	@Override
	protected void requestData() {
		// Drops the old pager and adapter first so rebindPagerAdapter rebuilds them for the new
		// data.
		clearState();

		mDetailsViewModel = new CatalogDetailsViewModel(mBolomeApi, mCatalogId);
		mDetailsViewModel.addDataChangedListener(this);
		mDetailsViewModel.addErrorListener(this);
	}

	private void clearState() {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
			mViewPager.setAdapter(null);
			mViewPager = null;
		}

		mPagerAdapter = null;
	}

	/**
	 * Page index restored from saved state, or -1 when none is pending; rebindPagerAdapter
	 * consumes and resets it.
	 */
	private int mRestoreSelectedPanel = -1;
	@Override
	protected void recordState() {
		// Nothing is saved before data is ready; the page index and cart location are only saved
		// while a pager exists.
		if (!isDataReady()) {
			return;
		}
		if (mViewPager != null) {
			mSavedInstanceState.putInt("CatalogDetailsFragment.CurrentIndex", mViewPager.getCurrentItem());
			mSavedInstanceState.putIntArray("menuLocation", mMenuLocation);
		}

		mSavedInstanceState.putString("CatalogDetailsFragment.CatalogId", mCatalogId);
	}

	/**
	 * Restores the catalog id so requestData targets the same catalog, and the cart location so
	 * getShopCartMenuLocation does not measure again.
	 */
	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey("CatalogDetailsFragment.CurrentIndex")) {
			mRestoreSelectedPanel = mSavedInstanceState.getInt("CatalogDetailsFragment.CurrentIndex");
		}

		if (mSavedInstanceState.containsKey("CatalogDetailsFragment.CatalogId")) {
			mCatalogId = mSavedInstanceState.getString("CatalogDetailsFragment.CatalogId");
		}
		
		if (mSavedInstanceState.containsKey("menuLocation")) {
			mMenuLocation = mSavedInstanceState.getIntArray("menuLocation");
		}
	}

	@Override
	public void onDataChanged() {
		// Notifications arriving before the view model is ready are dropped, so the base class
		// only rebinds once complete data exists.
		if (!isDataReady()) {
			return;
		}

		super.onDataChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Video handling applies only when the loaded catalog has a video; both calls act on the
		// first play-enabled page view found among the pager's children.
		if (mCatalog != null && mCatalog.video != null) {
			addSurfaceCallback();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCatalog != null && mCatalog.video != null) {
			tryToStopVideo();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the pager, and drops the animation dialog so initShopCartAnimationDialog builds a
		// new one, with fresh positions, for the next view.
		clearState();
		if (mAddShopAnimationOverlapDialog != null) {
			mAddShopAnimationOverlapDialog.dismiss();
			mAddShopAnimationOverlapDialog = null;
		}
		mBoloActionBarHelper.onDestroyView();
	}

	@Override
	public void onDestroy() {
	    // Stops the logo animation and closes an open share panel before the fragment goes away.
	    shopLogoStopJump();
		if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
			mSharePopupWindow.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Lights the dot at the selected position and turns the others off.
	 */
	@Override
	public void onPageSelected(int position) {
		int count = mIndicatorContent.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView imageView = (ImageView) mIndicatorContent.getChildAt(i);
			if (i == position) {
				imageView.setImageResource(R.drawable.label_circle_on);
			} else {
				imageView.setImageResource(R.drawable.label_circle_off);
			}
		}

		// With a video the last page is the video: there the switch and SKU tags hide and playback
		// callbacks are attached; on any other page they show and playback stops.
		if (mCatalog.video != null) {
			int pagerCount = mPagerAdapter.getCount();
			mVideoSwitch.setVisibility(position != (pagerCount - 1) ? View.VISIBLE : View.INVISIBLE);
			mSkuTagContent.setVisibility(position == (pagerCount - 1) ? View.GONE : View.VISIBLE);
			if (position != (pagerCount - 1)) {
				tryToStopVideo();
			} else {
				addSurfaceCallback();
			}
		} else {
			mVideoSwitch.setVisibility(View.INVISIBLE);
			mSkuTagContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Only pages the ViewPager currently holds are children, so this stops video only if the video
	 * page is instantiated; it stops at the first play-enabled view.
	 */
	private void tryToStopVideo() {
		for (int i = 0; i < mViewPager.getChildCount(); i++) {
			ScreenshotVideoView screenshotVideoView = (ScreenshotVideoView) mViewPager.getChildAt(i);
			if (screenshotVideoView != null && screenshotVideoView.isPlayEnabled()) {
				screenshotVideoView.stopVideo();
				break;
			}
		}
	}

	/**
	 * Same search as tryToStopVideo, but re-attaches the surface callback on the first
	 * play-enabled page, used on resume and when the video page is selected.
	 */
	private void addSurfaceCallback() {
		for (int i = 0; i < mViewPager.getChildCount(); i++) {
			ScreenshotVideoView screenshotVideoView = (ScreenshotVideoView) mViewPager.getChildAt(i);
			if (screenshotVideoView != null && screenshotVideoView.isPlayEnabled()) {
				screenshotVideoView.addCallback();
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_switch: {
                if (mCatalog.video != null) {
                    // Scrolls to the last page, which holds the video whenever mCatalog.video is
                    // set.
                    mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1);
                }
                break;
            }

            case R.id.cs_chat: {
                    // Chat needs a saved token; without one the login popup is shown unless it is
                    // already up.
                    if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
                        mNavigationManager.goToLiveConversation(
                                1,
                                mCatalogId);
                    } else {
                        if (!mLoginPopupWindow.isShowing()) {
                            mLoginPopupWindow.show();
                        }

                    }
                break;
            }

            case R.id.cs_favorite: {
                if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
                    // The star is disabled until the success or error listener re-enables it,
                    // preventing overlapping follow/unfollow requests.
                    mFavorite.setEnabled(false);
                    if (!mCatalog.followed) {
                        mBolomeApi.favoriteCatalog(mCatalog.id, mFavoriteListener, mFavoriteErrorListener);
                    } else {
                        mBolomeApi.cancelFavoriteCatalog(mCatalog.id, mFavoriteListener, mFavoriteErrorListener);
                    }
                } else {
                    if (!mLoginPopupWindow.isShowing()) {
                        mLoginPopupWindow.show();
                    }
                }
                break;
            }

            case R.id.add_to_cart: {
                Sku targetSku = null;
                if (mDetailsViewModel.hasSku()) {
                    // Picks the first SKU that is active and has positive quantity; it stays null
                    // when there are none or the catalog has no SKUs.
                    for (Sku sku : mCatalog.skus) {
                        if (sku.quantity > 0 && sku.active) {
                            targetSku = sku;
                            break;
                        }
                    }
                }
                // The "quote" buy type opens the popup without a login; other buy types require a
                // token first.
                if (TextUtils.equals(mCatalog.buyType, "quote")) {
                    showBuyPopView(targetSku);
                } else {
                    if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
                        showBuyPopView(targetSku);
                    } else {
                    	if (!mLoginPopupWindow.isShowing()) {
                    		mLoginPopupWindow.show();
                    	}
                    }
                }
                break;
            }
            
            case R.id.catalog_detail_share: {
                // The created panel is kept so onDestroy can dismiss it if still showing.
                mSharePopupWindow = SharePanelUtils.createCatalogDetaiilSharePopupWindow(
                        (MainActivity) mContext, 
                        mBolomeApi, mDataView, mCatalog);
                break;
            }

        }
	}
	
	/**
	 * A non-null response flips the local followed flag, shows a matching toast and refreshes the
	 * star; the button is re-enabled in every case.
	 */
	private Response.Listener<EventResponse> mFavoriteListener = new Response.Listener<EventResponse>() {

		@Override
		public void onResponse(EventResponse response) {
			mFavorite.setEnabled(true);
			if (response != null) {
				mCatalog.followed = !mCatalog.followed ? true : false;
				if (mCatalog.followed) {
					Toast.makeText(mContext, R.string.catalog_favor_confirm, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, R.string.catalog_favor_cancel, Toast.LENGTH_SHORT).show();
				}
				setFavoriteState();
			}
		}
	};

	private Response.ErrorListener mFavoriteErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			mFavorite.setEnabled(true);
			// Server errors show the favorite-failed message and are logged; any other Volley
			// error is reported as network unavailable.
			if (error instanceof BolomeServerError) {
				Toast.makeText(mContext, R.string.catalog_favor_failed, Toast.LENGTH_SHORT).show();
				VolleyLog.d("Favorite catalog error [%s].", error.getMessage());
			} else {
				Toast.makeText(mContext, R.string.carrier_network_unavailable_error, Toast.LENGTH_SHORT).show();
			}
		}
	};


	/**
	 * Pages are the gallery URLs followed by the optional video poster; it reads mCatalog from the
	 * enclosing fragment to decide which page plays video.
	 */
	class ImageVideoPagerAdapter extends PagerAdapter {
		private final ArrayList<String> mImages;
		private final LayoutInflater mInflater;
		private BitmapRequestBuilder<String, Bitmap> mBlurRequest;

		public ImageVideoPagerAdapter(ArrayList<String> images, Context context) {
			mImages = images;
			mInflater = LayoutInflater.from(context);
			mBlurRequest = Glide.with(context).fromString().asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
		    .placeholder(R.drawable.pic_default_l);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ScreenshotVideoView view = (ScreenshotVideoView) object;
			// The video page is stopped before removal so playback does not continue in a detached
			// view.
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
			ScreenshotVideoView view = (ScreenshotVideoView) mInflater.inflate(R.layout.screenshot_video, container, false);
			// Only the last page of a catalog with a video is play-enabled with a black
			// background; all other pages open the picture browser at their position.
			if (position == getCount() - 1 && mCatalog.video != null) {
				view.setVideoUrl(mCatalog.video.url);
				view.setPlayEnabled(true);
				view.setBackgroundColor(mContext.getResources().getColor(R.color.bolo_black));
			} else {
				view.setPlayEnabled(false);
				view.setScreenshotClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Positions of picture pages match pictureUrls indexes because the video
						// poster is always appended after all pictures.
						mNavigationManager.goToCatalogPictureBrowse(position,
								(ArrayList<String>) mCatalog.pictureUrls);
					}
				});
			}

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
	 * Measures only when the location is still {0, 0}; the listener stays registered across
	 * layouts until the cart button is found, then removes itself if the observer is alive.
	 */
	private void getShopCartMenuLocation() {
	    if (mMenuLocation[0] == 0 && mMenuLocation[1] == 0) {
	        final ViewTreeObserver viewTreeObserver = getActivity().getWindow().getDecorView().getViewTreeObserver();
	        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	            
	            @Override
	            public void onGlobalLayout() {
	                if (getActivity() != null) {
	                    View menuButton = getActivity().findViewById(R.id.cart_button);
	                    if (menuButton != null) {
	                        menuButton.getLocationOnScreen(mMenuLocation);
	                        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
	                            viewTreeObserver.removeGlobalOnLayoutListener(this);
	                        }
	                    }
	                }
	            }
	        });
	    }
	}
	
	public boolean isFromCart() {
	    return mOriginType == ORIGIN_TYPE_CART;
	}

	/**
	 * The first layout of the popup content prepares the animation dialog with the current poster;
	 * later poster changes re-prepare it, and a buy click plays it.
	 */
	private void setOnBuyListener() {
		mPopupWindow.getContentView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				initShopCartAnimationDialog(mPopupWindow.getPoster());
				mPopupWindow.getContentView().removeOnLayoutChangeListener(this);
			}
		});
		mPopupWindow.setOnBuyClickListener(new BuyCatalogPopupWindow.OnBuyClickListener() {

			@Override
			public void onBuyClick(View view, String poster) {
				showAddShopCartAnimation(poster);
			}

			@Override
			public void onPostChangeListener(String post) {
				initShopCartAnimationDialog(post);
			}

			@Override
			public void onNeedLoginListener() {
				// Shown without the isShowing check used in onClick.
				mLoginPopupWindow.show();
			}
		});
	}

	/**
	 * Posted so the dialog is positioned and shown after the current message, once the popup's
	 * cover view location is up to date.
	 */
	private void showAddShopCartAnimation(final String poster) {
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				initShopCartAnimationDialog(poster);
				mAddShopAnimationOverlapDialog.show();
			}
		});
	}

    private void initShopCartAnimationDialog(String poster) {
		int[] location = getPopUpWindwImgLocation();
		// The dialog is created once per view, with the cart position fixed at that moment. Later calls
		// only move the start position and swap the image.
		if (mAddShopAnimationOverlapDialog == null) {
			mAddShopAnimationOverlapDialog = new AddShopAnimationOverlapDialog(
					mContext, location[0], location[1], mMenuLocation[0],
					mMenuLocation[1]);
			mAddShopAnimationOverlapDialog
					.setOnCancelListener(createOnAnimationDialogCancelListener());
		} else {
			mAddShopAnimationOverlapDialog.setAnimationStartPosition(location[0],
					location[1]);
		}

		mAddShopAnimationOverlapDialog.setImageUrl(poster);
	}

	/**
	 * Cancelling the animation dialog is treated as add-to-cart completion: if the buy popup is
	 * still open, a success toast shows and the popup closes.
	 */
	private DialogInterface.OnCancelListener createOnAnimationDialogCancelListener() {
		return new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mPopupWindow.isShowing()) {
					Toast.makeText(mContext,R.string.add_to_cart_success, Toast.LENGTH_SHORT).show();
					mPopupWindow.dismiss();
				}
			}
		};
	}
	
	/**
	 * Screen position of the cover image inside the buy popup, used as the animation's starting
	 * point.
	 */
	private int[] getPopUpWindwImgLocation() {
		int[] position = new int[2];
		View locationView = mPopupWindow.getContentView().findViewById(
				R.id.li_catalog_cover);
		locationView.getLocationOnScreen(position);
		return position;
	}

}
