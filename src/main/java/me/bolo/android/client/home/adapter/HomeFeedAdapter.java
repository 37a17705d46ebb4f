/*
 * Feeds the home screen's RecyclerView from a FeedList whose entries are Pairs of an integer view
 * type and a payload, plus one extra trailing row for the paging footer. getItemViewType reads the
 * Pair's first value (or the footer mode for the last row), onCreateViewHolder maps that number to
 * a holder built with the shared listeners, navigation manager and heaps, and onBindViewHolder
 * casts the payload to the class that view type expects. Countdown timers for the live channel,
 * flash sale and red package rain are created lazily while binding, held by the adapter and shared
 * with the holders that display them. onDestroyView is expected when the hosting view goes away;
 * it drops listeners, cancels timers and removes pending runnables from the main-thread handler.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.dispatcher.LiveShowTabTrackerDispatcher;
import me.bolo.android.client.databinding.BannerLooperFrameBinding;
import me.bolo.android.client.databinding.ExperienceExchangeCellBinding;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.HomeFooterCellBinding;
import me.bolo.android.client.databinding.HomeMjTalkListLayoutBinding;
import me.bolo.android.client.databinding.HomeRecCellBinding;
import me.bolo.android.client.databinding.IconSectionBinding;
import me.bolo.android.client.databinding.LiveChannelLayoutBinding;
import me.bolo.android.client.databinding.LiveListItemBinding;
import me.bolo.android.client.databinding.McFeedCellBinding;
import me.bolo.android.client.databinding.ModuleFlashSaleBinding;
import me.bolo.android.client.databinding.PresentsItemBinding;
import me.bolo.android.client.databinding.RecActionCellBinding;
import me.bolo.android.client.databinding.RedPackageRainItemBinding;
import me.bolo.android.client.databinding.SelectShowItemBinding;
import me.bolo.android.client.databinding.SeparatorImageBinding;
import me.bolo.android.client.databinding.SubjectItemBinding;
import me.bolo.android.client.databinding.TweetCellBinding;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.home.event.IconClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.event.SubjectEventHandler;
import me.bolo.android.client.home.event.TweetEventHandler;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.viewholder.BannerLooperViewHolder;
import me.bolo.android.client.home.viewholder.ExperienceViewHolder;
import me.bolo.android.client.home.viewholder.FooterViewHolder;
import me.bolo.android.client.home.viewholder.FreeBlockViewHolder;
import me.bolo.android.client.home.viewholder.HomeMJTalkListViewHolder;
import me.bolo.android.client.home.viewholder.HomeRecCellViewHolder;
import me.bolo.android.client.home.viewholder.IconRowViewHolder;
import me.bolo.android.client.home.viewholder.LiveChannelViewHolder;
import me.bolo.android.client.home.viewholder.McFeedViewHolder;
import me.bolo.android.client.home.viewholder.PresentsViewHolder;
import me.bolo.android.client.home.viewholder.RecActionViewHolder;
import me.bolo.android.client.home.viewholder.RecCatalogViewHolder;
import me.bolo.android.client.home.viewholder.SelectShowViewHolder;
import me.bolo.android.client.home.viewholder.SeparatorViewHolder;
import me.bolo.android.client.home.viewholder.SubjectViewHolder;
import me.bolo.android.client.home.viewholder.TweetViewHolder;
import me.bolo.android.client.home.viewholder.module.ModuleFlashSaleViewHolder;
import me.bolo.android.client.home.viewmodel.HomeFeedViewModel;
import me.bolo.android.client.livelist.viewholder.LiveBrandViewHolder;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.FeedList;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.model.home.RedPackageCellModel;
import me.bolo.android.client.model.home.ReviewCellModel;
import me.bolo.android.client.model.home.Separator;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.home.SubjectCellModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.model.module.FlashSaleModule;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.reuse.FlexibleCellHeap;
import me.bolo.android.client.utils.BoloCountDownTimer;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.TimeConversionUtil;

public class HomeFeedAdapter extends BindingRecyclerAdapter<HomeFeedViewModel> {

	/**
	 * Main-looper handler given to LiveChannelViewHolder and also used by RedRainViewHolder to
	 * schedule a delayed rebind; onDestroyView clears everything posted to it.
	 */
	private Handler handler;
	private OnCatalogListener mClickListener;
	/**
	 * Latest status per live show id, written by updateLiveShowStatus and handed to the banner
	 * holder on every bind, so banners can reflect a status change without the feed being
	 * reloaded.
	 */
	private Map<String, Integer> mLiveMaps;
	private IconClickedListener mIconClickListener;
	private TweetEventHandler mTweetEventHandler;
	private SubjectEventHandler mSubjectEventHandler;
	private LiveShowEventHandler mLiveShowEventHandler;
	/**
	 * Kept for the adapter's lifetime and passed to every free-style block bind, so all
	 * FreeBlockViewHolder instances draw from the same heap; cellHeap below plays the same role
	 * for icon rows.
	 */
	private final FreeStyleCellHeap mCardHeap;
	private final FlexibleCellHeap cellHeap;
	/**
	 * Handed to every ExperienceViewHolder, so whatever it records outlives any single recycled
	 * holder and is shared by all of them.
	 */
	private SparseBooleanArray mCollapsedStatus;
	private final FrescoImageDelegateImpl mImageDelegate;
	/**
	 * The timers below start as null, are created on first need during binding or in
	 * startRedRainTimer, and are then reused by later binds until a cancel method stops them.
	 */
	private LiveShowCountDownTimer mFlashSaleTimer;
	private LiveShowCountDownTimer mLiveChannelTimer;
	private BoloCountDownTimer mRedPackageRainCountDownTimer;

	public HomeFeedAdapter(Context context, NavigationManager navManager,
						   FeedList bucketedList, HomeFeedViewModel viewModel, OnCatalogListener clickListener,
						   SubjectEventHandler subjectEventHandler,
						   IconClickedListener iconClickedListener, TweetEventHandler tweetEventHandler, LiveShowEventHandler liveShowEventHandler) {
		super(context, navManager, bucketedList, viewModel);
		mClickListener = clickListener;
		// Bound to the main looper so posted runnables run on the UI thread, whatever thread
		// constructs the adapter.
		handler = new Handler(Looper.getMainLooper());
		mIconClickListener = iconClickedListener;
		mTweetEventHandler = tweetEventHandler;
		mSubjectEventHandler = subjectEventHandler;
		mLiveShowEventHandler = liveShowEventHandler;

		mLiveMaps = new HashMap<>();
		mCardHeap = new FreeStyleCellHeap();
		cellHeap = new FlexibleCellHeap();
		mCollapsedStatus = new SparseBooleanArray();
		// The cast assumes the factory returns the Fresco implementation for the FRESCO key; the
		// delegate is used only when binding the plain footer.
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	/**
	 * Stores or overwrites the status for this show id, then rebinds every row, because the
	 * adapter does not track which rows display that show.
	 */
	public void updateLiveShowStatus(LiveShow liveShow) {
		mLiveMaps.put(liveShow.liveshowId, liveShow.status);
		notifyDataSetChanged();
	}

	/**
	 * The last row (index equal to the number of feed entries) is the footer and its type comes
	 * from the footer mode: LOADING gives 11, ERROR gives 12, NONE gives 10, and any other mode
	 * throws. Every other row returns the Integer stored as the first value of the feed Pair at
	 * that index. Example: with 5 entries getItemCount is 6, positions 0 to 4 read the list and
	 * position 5 is the footer.
	 */
	private int getRecyclerListItemViewType(int position) {
		int count = getItemCount();

		int viewType;
		if (position == (count - 1)) {
			PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
			if (footerMode == PaginatedRecyclerAdapter.FooterMode.LOADING) {
				viewType = 11;
			} else if (footerMode == PaginatedRecyclerAdapter.FooterMode.ERROR) {
				viewType = 12;
			} else if (footerMode == PaginatedRecyclerAdapter.FooterMode.NONE) {
				viewType = 10;
			} else {
				throw new IllegalStateException("No footer or item at row "
						+ position);
			}
		} else {
			Pair<Integer, Object> item = (Pair) ((FeedList) mBucketedList).getItems().get(position);
			viewType = item.first;
		}
		return viewType;
	}


	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}

	@Override
	public int getItemCount() {
		// One more than the feed size so a footer row exists even for an empty feed; with 0
		// entries, position 0 is the footer.
		return mBucketedList.getCount() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Each number written by the feed maps to one holder class; numbers without a case, such
		// as 7 and 8, reach the default branch and throw, so a new type needs a case here and a
		// matching one in onBindViewHolder.
		switch (viewType) {
			case 0:
				viewHolder = new BannerLooperViewHolder(BannerLooperFrameBinding.inflate(mLayoutInflater, parent, false), mNavigationManager);
				break;
			case 1:
				viewHolder = new IconRowViewHolder(IconSectionBinding.inflate(mLayoutInflater, parent, false));
				break;
			case 2:
				// Inflated without a parent, unlike the other bindings here; the holder also
				// receives the shared handler.
				viewHolder = new LiveChannelViewHolder(LiveChannelLayoutBinding.inflate(mLayoutInflater), mNavigationManager, handler);
				break;
			case 3:
				viewHolder = new RecCatalogViewHolder(mLayoutInflater.inflate(R.layout.catalog_big_show, parent, false));
				break;
			case 4:
				viewHolder = new SubjectViewHolder(SubjectItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager, mTweetEventHandler, mSubjectEventHandler);
				break;
			case 5:
				viewHolder = new ExperienceViewHolder(mContext, mNavigationManager, ExperienceExchangeCellBinding.inflate(mLayoutInflater, parent, false), mCollapsedStatus, viewModel.getEventHandler(), mTracker);
				break;
			case 6:
				viewHolder = new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false), true, mNavigationManager);
				break;
			case 9:
				viewHolder = new SeparatorViewHolder(SeparatorImageBinding.inflate(mLayoutInflater, parent, false));
				break;
			case 10:
				viewHolder = new FooterViewHolder(HomeFooterCellBinding.inflate(mLayoutInflater, parent, false));
				break;
			case 11:
				// The loading footer is an anonymous holder over a plain layout; onBindViewHolder
				// has no case for type 11, so nothing is ever bound to it.
				viewHolder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {};
				break;
			case 12:
				viewHolder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false)) {};
				break;
			case 13:
				viewHolder = new TweetViewHolder(mNavigationManager, TweetCellBinding.inflate(mLayoutInflater, parent, false), mTweetEventHandler, true);
				break;
			case 14:
				viewHolder = new HomeRecCellViewHolder(HomeRecCellBinding.inflate(mLayoutInflater, parent, false)) {};
				break;
			case 15:
				viewHolder = new McFeedViewHolder(McFeedCellBinding.inflate(mLayoutInflater, parent, false), viewModel.getEventHandler());
				break;
			case 16:
				viewHolder = new PresentsViewHolder(PresentsItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager);
				break;
			case 17:
				viewHolder = new SelectShowViewHolder(SelectShowItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager, viewModel);
				break;
			case 18:
				// The fixed blocks' mjtalks and notice are handed over when the holder is created,
				// not at bind time; binding later only passes the row's payload list.
				viewHolder = new HomeMJTalkListViewHolder(HomeMjTalkListLayoutBinding.inflate(mLayoutInflater, parent, false), mNavigationManager, viewModel, ((FeedList)mBucketedList).getHomeFixedBlocks().mjtalks, ((FeedList)mBucketedList).getHomeFixedBlocks().mjtalksNotice);
				break;
			case 19:
				viewHolder = new LiveBrandViewHolder(LiveListItemBinding.inflate(mLayoutInflater, parent, false),mNavigationManager, mLiveShowEventHandler);
				break;
			case 20:
				viewHolder = new ModuleFlashSaleViewHolder(ModuleFlashSaleBinding.inflate(mLayoutInflater, parent, false), mNavigationManager);
				break;
			case 21:
				viewHolder = new RecActionViewHolder(RecActionCellBinding.inflate(mLayoutInflater, parent, false), mNavigationManager);
				break;
			case 22:
				viewHolder = new RedRainViewHolder(RedPackageRainItemBinding.inflate(mLayoutInflater, parent, false));
				break;
			default:
				throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
		}
		return viewHolder;
	}

	private FeedList getFeedList() {
		return (FeedList) mBucketedList;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Recomputes the view type for the position, then casts the holder and the Pair payload to
		// what that type expects; a feed entry whose first value does not match its payload class
		// fails here with a ClassCastException.
		switch (getRecyclerListItemViewType(position)) {
			case 0:
				BannerLooperViewHolder bannerLooperHolder = (BannerLooperViewHolder) viewHolder;
				Pair<Integer, List> bannerItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				bannerLooperHolder.bind(bannerItem.second, mLiveMaps);
				break;
			case 1:
				IconRowViewHolder iconRowHolder = (IconRowViewHolder) viewHolder;
				Pair<Integer, IconRow> iconRowItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				iconRowHolder.bind(iconRowItem.second, cellHeap, mIconClickListener);
				break;
			case 2:
				Pair<Integer, LiveShowCellModel> liveChannelItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				LiveShowCellModel liveShowData = liveChannelItem.second;
				// groupPurchaseEnd is multiplied by 1000 and compared with the clock in
				// milliseconds. Example: an end 60 s from now gives diff 60000 and a shared timer
				// of 62000 ms ticking each second. Only the first live-channel bind with a future
				// end creates it; later binds reuse it, and if diff is not positive while no timer
				// exists, the holder receives null.
				long diff = ((LiveShow) liveShowData.getData()).groupPurchaseEnd * 1000L - System.currentTimeMillis();
				if (mLiveChannelTimer == null && diff > 0 ) {
					mLiveChannelTimer = new LiveShowCountDownTimer(diff + 2000L, 1000L);
					mLiveChannelTimer.start();
				}
				LiveChannelViewHolder liveChannelViewHolder = (LiveChannelViewHolder) viewHolder;
				liveChannelViewHolder.binding(liveShowData, mLiveChannelTimer);
				// Runs on every bind, so a card scrolled back into view is tracked again; subject
				// cards below are tracked the same way with false as the last argument.
				LiveShowTabTrackerDispatcher.trackCardShow(mNavigationManager.getCurrentCategory(), ((LiveShow) liveShowData.getData()).liveshowId, true);
				break;
			case 3:
				RecCatalogViewHolder catalogHolder = (RecCatalogViewHolder) viewHolder;
				Pair<Integer, CatalogCellModel> catalogItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				// The active page's screen name is passed to the holder together with the row
				// position.
				String oName = mNavigationManager.getActivePage().getScreenName();
				catalogHolder.bind(mContext, catalogItem.second, mClickListener, position, oName);
				break;
			case 4:
				Pair<Integer, SubjectCellModel> subjectItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				SubjectViewHolder subjectHolder = (SubjectViewHolder) viewHolder;
				SubjectCellModel subjectCellModel = subjectItem.second;
				subjectHolder.bind(subjectCellModel, position);
				LiveShowTabTrackerDispatcher.trackCardShow(mNavigationManager.getCurrentCategory(), ((Subject)subjectCellModel.getData()).subjectId, false);
				break;
			case 5:
				Pair<Integer, ReviewCellModel> experienceItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				ExperienceViewHolder experienceHolder = (ExperienceViewHolder) viewHolder;
				ReviewCellModel reviewCellModel = experienceItem.second;
				experienceHolder.bind(reviewCellModel, position);
				break;
			case 6:
				Pair<Integer, FreeStyle> freeBlock = (Pair) ((FeedList) mBucketedList).getItem(position);
				FreeBlockViewHolder freeBlockHolder = (FreeBlockViewHolder) viewHolder;
				FreeStyle cardData = freeBlock.second;
				freeBlockHolder.bind(cardData, mCardHeap, position, 0);
				break;
			case 9:
				Pair<Integer, Separator> SeparatorItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				SeparatorViewHolder separatorHolder = (SeparatorViewHolder) viewHolder;
				Separator separatorData = SeparatorItem.second;
				separatorHolder.bind(separatorData);
				break;
			case 10:
				FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
				// Footer binding needs no feed data, only the Fresco delegate and the view model's
				// event handler.
				footerHolder.bind(mImageDelegate, ((HomeFeedViewModel)viewModel).getEventHandler());
				break;
			case 12:
				PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) viewHolder;
				// Shows the message from the last failed request held by the base adapter.
				errorHolder.errorMsg.setText(getLastRequestError());
				break;
			case 13:
				Pair<Integer, Tweet> tweetItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				TweetViewHolder tweetHolder = (TweetViewHolder) viewHolder;
				Tweet tweetCellData = tweetItem.second;
				tweetHolder.bind(tweetCellData, position, true);
				break;
			case 14:
				HomeRecCellViewHolder homePageRecHolder = (HomeRecCellViewHolder) viewHolder;
				// This type carries no payload use; the holder binds with no arguments.
				homePageRecHolder.bind();
				break;
			case 15:
				McFeedViewHolder mcViewHolder = (McFeedViewHolder) viewHolder;
				Pair<Integer, List> fixedListBlock = (Pair) ((FeedList) mBucketedList).getItem(position);
				mcViewHolder.bind(fixedListBlock.second);
				break;
			case 16:
				PresentsViewHolder presentsViewHolder = (PresentsViewHolder) viewHolder;
				Pair<Integer, List> presToBind = (Pair) ((FeedList) mBucketedList).getItem(position);
				presentsViewHolder.bind(presToBind.second, position);
				break;
			case 17:
				SelectShowViewHolder selectShowViewHolder = (SelectShowViewHolder) viewHolder;
				Pair<Integer, List> selectShowItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				selectShowViewHolder.bind(selectShowItem.second, position);
				break;
			case 18:
				HomeMJTalkListViewHolder homeMJTalkListViewHolder = (HomeMJTalkListViewHolder) viewHolder;
				Pair<Integer, List> mjTalkMC = (Pair) ((FeedList)mBucketedList).getItem(position);
				homeMJTalkListViewHolder.bind(mjTalkMC.second);
				break;
			case 19:
				Pair<Integer, LiveShowCellModel> liveshowItem = (Pair) ((FeedList) mBucketedList).getItem(position);
				LiveBrandViewHolder liveBrandViewHolder = (LiveBrandViewHolder) viewHolder;
				LiveShowCellModel bindData = liveshowItem.second;

				// hide the top line when the previous fixed cell is the home recommend cell
				int offsetPostion = position - 1;
				// Only the immediately preceding position is inspected, and only when it lies
				// inside the fixed-cell range; setTopLine changes the model itself, so the line
				// stays hidden on every later bind of that same model.
				if (offsetPostion > -1 && offsetPostion < ((FeedList)mBucketedList).getHomeFixedCellCount()) {
					Pair<Integer, Object> previousItem = (Pair) ((FeedList)mBucketedList).getItem(offsetPostion);
					if (14 == previousItem.first.intValue() && bindData.hasBrand()) {
						bindData.setTopLine(false);
					}
				}

				liveBrandViewHolder.bind(bindData, position);
				break;
			case 20:
				Pair<Integer, FlashSaleModule> flashSale = (Pair) ((FeedList)mBucketedList).getItem(position);

				// Seconds are converted to milliseconds. Examples: a start 30 minutes ahead gives
				// remain 1800000; a sale that has begun and ends in 10 minutes gives 600000; a
				// start more than 7200000 ms (two hours) ahead or an ended sale leaves 0, giving a
				// 2000 ms timer. Only the first bind creates the timer; later binds reuse it until
				// cancelFlashSaleTimer clears the field.
				long startMilli = flashSale.second.startDatetime * 1000L;
				long endMilli = flashSale.second.endDatetime * 1000L;
				long now = System.currentTimeMillis();
				long remain = 0;
				if (startMilli > now && (startMilli - now) <= 7200000L) {
					remain = (startMilli - now);
				} else if (startMilli < now && now < endMilli) {
					remain = (endMilli - now);
				}

				if (null == mFlashSaleTimer) {
					mFlashSaleTimer = new LiveShowCountDownTimer(remain + 2000L, 1000L);
					mFlashSaleTimer.start();
				}
				ModuleFlashSaleViewHolder flashSaleViewHolder = (ModuleFlashSaleViewHolder) viewHolder;
				flashSaleViewHolder.bind(flashSale.second, mFlashSaleTimer);
				break;
			case 21:
				// The payload is itself a Pair and is handed to the holder whole.
				Pair<Integer, Pair> recActionPair = (Pair) (((FeedList) mBucketedList).getItem(position));
				RecActionViewHolder recActionViewHolder = (RecActionViewHolder) viewHolder;
				recActionViewHolder.bind(recActionPair.second);
			break;
			case 22:
				RedRainViewHolder redRainViewHolder = (RedRainViewHolder) viewHolder;
				// Reads through getItems().get rather than getItem and casts the payload to an
				// ArrayList of red package cells.
				redRainViewHolder.onBind(((ArrayList<RedPackageCellModel>)((Pair<Integer, Object>)getFeedList().getItems().get(position)).second));
				break;
		}
	}

	@Override
	public void onDestroyView() {
		mClickListener = null;
		mIconClickListener = null;
		mTweetEventHandler = null;
		mSubjectEventHandler = null;
		mLiveShowEventHandler = null;
		cancelFlashSaleTimer();
		cancelLiveChannelTimer();
		handler.removeCallbacksAndMessages(null);
		cancelRedRainTimer();
	}

	/**
	 * Status is set to 2 before cancelling and the field is nulled, so the next flash-sale bind
	 * builds a new timer from the current times.
	 */
	public void cancelFlashSaleTimer() {
		if (null != mFlashSaleTimer) {
			mFlashSaleTimer.status = 2;
			mFlashSaleTimer.cancel();
			mFlashSaleTimer = null;
		}
	}

	public void cancelLiveChannelTimer() {
		if (null != mLiveChannelTimer) {
			mLiveChannelTimer.status = 2;
			mLiveChannelTimer.cancel();
			mLiveChannelTimer = null;
		}
	}

	/**
	 * Unlike the other two cancel methods, this keeps the field; because its status becomes 2, the
	 * next startRedRainTimer call sees status other than 1 and replaces it. Listeners are cleared
	 * before cancelling.
	 */
	public void cancelRedRainTimer() {
		if (null != mRedPackageRainCountDownTimer) {
			mRedPackageRainCountDownTimer.clearListener();
			mRedPackageRainCountDownTimer.status = 2;
			mRedPackageRainCountDownTimer.cancel();
		}
	}

	/**
	 * Acts only when the rain starts in the future, and creates a timer only when none exists or
	 * the current one's status is not 1, so repeated binds during a running countdown keep it.
	 * Duration is start minus now, ticking every 1000 ms.
	 */
	public void startRedRainTimer(final RedPackageCellModel cellModel, final RedPackageRainItemBinding binding) {
		if (cellModel.getData().getStartTimestampMil() > System.currentTimeMillis()) {
			if (mRedPackageRainCountDownTimer == null || mRedPackageRainCountDownTimer.status != 1) {
				mRedPackageRainCountDownTimer = new BoloCountDownTimer<>(cellModel.getData().getStartTimestampMil() - System.currentTimeMillis(), 1000L, cellModel);
				mRedPackageRainCountDownTimer.addListener(new BoloCountDownTimer.CountDown<RedPackageCellModel>() {
					@Override
					public void onTick(long millisUntilFinished) {
						// The formatted time is split on colons and three parts are read; only the
						// first is left-padded, e.g. "5" becomes "05". Values go both into the
						// model and straight into the binding's views, so the text updates each
						// tick without a rebind.
						String[] timeArray = TimeConversionUtil.getMHSStringFromMilliseconds(millisUntilFinished).split(":");
						if (timeArray[0].length() < 2) {
							timeArray[0] = "0" + timeArray[0];
						}
						cellModel.setHour(timeArray[0]);
						cellModel.setMinute(timeArray[1]);
						cellModel.setSecond(timeArray[2]);
						binding.hour.setText(timeArray[0]);
						binding.minute.setText(timeArray[1]);
						binding.second.setText(timeArray[2]);
					}

					@Override
					public void onFinish(RedPackageCellModel redPackageRain) {
						// Rebinding everything when the countdown ends makes onBind run its
						// selection again, where the rain that has now started is picked up.
						HomeFeedAdapter.this.notifyDataSetChanged();
					}

				});
				// Status 1 marks a running countdown and is what blocks re-creation in later
				// calls.
				mRedPackageRainCountDownTimer.status = 1;
				mRedPackageRainCountDownTimer.start();
			}
		}
	}

	/**
	 * Inner class, so it can use the enclosing adapter's viewModel, handler and startRedRainTimer.
	 */
	class RedRainViewHolder extends RecyclerView.ViewHolder{

		RedPackageRainItemBinding binding;

		public RedRainViewHolder(RedPackageRainItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			this.binding.setHandler(viewModel.getEventHandler());
		}

		/**
		 * Chooses one rain to show: a rain in progress wins at once; otherwise the soonest
		 * upcoming one, with a countdown; otherwise the one that ended most recently. Example at
		 * now 1000 ms: A ran 500 to 800, B starts 3000, C starts 2000; no rain is running, C's gap
		 * of 1000 beats B's 2000, so C is shown and a 1000 ms countdown starts.
		 */
		public void onBind(final ArrayList<RedPackageCellModel> redPackageRains) {

			if (!Utils.isListEmpty(redPackageRains)) {
				long currently = System.currentTimeMillis();
				long latestTime = 0;
				RedPackageCellModel latestRedPackageCellModel = null;
				RedPackageCellModel recentEndRedPackageCellModel = null;
				for (int i = 0; i < redPackageRains.size(); i++) {
					RedPackageCellModel redPackageCellModel = redPackageRains.get(i);
					// Both comparisons are strict, so a rain whose start or end equals the current
					// millisecond falls into neither this branch nor the upcoming or ended
					// branches.
					if (redPackageCellModel.getData().getStartTimestampMil() < currently && redPackageCellModel.getData().getEndTimestampMil() > currently) {
						//当前可mai
						redPackageCellModel.setRedRainInProgress(true);
						binding.progressImg.setTag(redPackageCellModel);
						binding.futureImg.setTag(redPackageCellModel);
						binding.setVariable(147, redPackageCellModel);
						binding.executePendingBindings();
						// Schedules a fresh selection at the running rain's end time, so the cell
						// moves on without waiting for new feed data.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								onBind(redPackageRains);
							}
						}, redPackageCellModel.getData().getEndTimestampMil() - currently);

						// Leaving the loop here skips the last-index decision, so no countdown is
						// started while a rain is running.
						break;
					}


					// latestTime of 0 means no upcoming rain has been seen yet; an upcoming start
					// is strictly after currently, so its gap is at least 1 and never equals that
					// marker.
					if (redPackageCellModel.getData().getStartTimestampMil() > currently && (redPackageCellModel.getData().getStartTimestampMil() - currently < latestTime || latestTime == 0)) {
						//即将开始
						latestTime = redPackageCellModel.getData().getStartTimestampMil() - currently;
						latestRedPackageCellModel = redPackageCellModel;
					} else if (redPackageCellModel.getData().getEndTimestampMil() < currently){
						//已经结束 取最接近当前时间的
						if (recentEndRedPackageCellModel == null) {
							recentEndRedPackageCellModel = redPackageCellModel;
						} else if (redPackageCellModel.getData().getEndTimestampMil() > recentEndRedPackageCellModel.getData().getEndTimestampMil()){
							recentEndRedPackageCellModel = redPackageCellModel;
						}
					}
					// The choice between upcoming and ended is made only after the last element
					// has been examined.
					if (i == redPackageRains.size() - 1) {
						//遍历到最后还没有达到第一个条件  没有放红包 取最近的一个场次
						if (latestTime > 0) {
							latestRedPackageCellModel.setRedRainInProgress(false);
							binding.setVariable(147, latestRedPackageCellModel);
							binding.progressImg.setTag(latestRedPackageCellModel);
							binding.futureImg.setTag(latestRedPackageCellModel);
							binding.executePendingBindings();
							startRedRainTimer(latestRedPackageCellModel, binding);
						} else {
							// With no upcoming rain, the most recently ended one is shown with the
							// in-progress flag set to true and no countdown is started.
							recentEndRedPackageCellModel.setRedRainInProgress(true);
							binding.setVariable(147, recentEndRedPackageCellModel);
							binding.progressImg.setTag(recentEndRedPackageCellModel);
							binding.futureImg.setTag(recentEndRedPackageCellModel);
							binding.executePendingBindings();
						}
					}
				}
			}
		}
	}
}
