/*
 * Feeds a RecyclerView home feed from two sources: a HomeBlocksViewModel with an optional fixed
 * row (banners, icons, notices, live shows) plus a list of free blocks, and the paginated catalog
 * list held by BindingRecyclerAdapter. Rows go fixed row, free blocks, recommended header, catalog
 * cells, then one footer. getBaseCount, getRecyclerListItemViewType and the two index helpers must
 * agree on that order, because onBindViewHolder maps positions back to model indexes through them.
 * The adapter registers itself with the view model for data changes and owns a horizontal
 * live-show adapter and card heaps shared by every cluster it binds.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.HomeFixedHeaderBinding;
import me.bolo.android.client.databinding.HomeIconItemBinding;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.home.view.AutoScrollContentView;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.view.FreeStyleClusterRepository;
import me.bolo.android.client.home.view.FreeStyleViewContent;
import me.bolo.android.client.home.viewmodel.HomeBlocksViewModel;
import me.bolo.android.client.layout.BlockRow;
import me.bolo.android.client.layout.play.PlayCardClusterMetadata;
import me.bolo.android.client.layout.play.PlayCardClusterView;
import me.bolo.android.client.layout.play.PlayCardClusterViewHeader;
import me.bolo.android.client.layout.play.PlayCardHeap;
import me.bolo.android.client.layout.play.PlayCardMiniClusterRepository;
import me.bolo.android.client.model.catalog.Block;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.FreeBlock;
import me.bolo.android.client.model.home.Icon;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.model.home.Notice;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.client.viewmodel.base.PaginatedRecyclerAdapter;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

public class HomeHotBlockAdapter extends BindingRecyclerAdapter {

	/**
	 * View type ids returned by getItemViewType; LOADING, ERROR and NONE are the three footer
	 * variants picked from getFooterMode, and NONE renders the guide row.
	 */
	public static final int VIEW_TYPE_VIDEO = 1;
	public static final int VIEW_TYPE_HEAD = 2;
	public static final int VIEW_TYPE_CATALOG = 3;
	public static final int VIEW_TYPE_LOADING = 4;
	public static final int VIEW_TYPE_ERROR = 5;
	public static final int VIEW_TYPE_FIXED = 0;
	public static final int VIEW_TYPE_NONE = 6;

	public static final int VIEW_TYPE_FREE_BLOCK = 8;

	/**
	 * Tells a BannerClickedListener which kind of row a banner was clicked in; the free-style row
	 * reports FREE_STYLE.
	 */
	public static enum BannerType {
		OVERFLOW, RECOMMEND, FREE_STYLE;
	}

	private HomeBlocksViewModel mHomeBlocksModel;
	private LoginResultListener mLoginResultListener;
	private OnCatalogListener mClickListener;
	private AutoScrollContentView.OnScrollTextLinkedListener mOnScrollTextLinkedListener;
	private BannerClickedListener mBannerClickListener;
	private IconClickedListener mIconClickListener;
	private OnPageDirectedListener mGuideClickedListener;

	private Context mContext;

	/**
	 * Latest status per live show id, filled by updateLiveShowStatus and handed to the banner loop
	 * on each bind of the fixed row.
	 */
	private Map<String, Integer> mLiveMaps;
	private HorizontalLiveShowListAdapter mLiveListAdapter;
	/**
	 * Horizontal layout manager of the live-show list inside the fixed row, also queried for the
	 * visible range in notifyFistViewStatusChanged.
	 */
	private LinearLayoutManager homeLinearLayoutManager;

	/**
	 * Card heaps passed to every free-style and video cluster this adapter binds.
	 */
	private final FreeStyleCellHeap mCardHeap;
	private final PlayCardHeap mVideoCardHeap;

	/**
	 * Adapter-wide, not per holder: once set, the live list setup in the fixed row does not run
	 * again.
	 */
	private boolean mIsAdapterSet;

	private final FrescoImageDelegate mImageDelegate;

	public HomeHotBlockAdapter(Context context,
			NavigationManager navigationManager,
			CatalogModelList bucketedList, HomeBlocksViewModel homeBlocksModel,
			OnCatalogListener clickListener,
			BannerClickedListener bannerClickListener,
			IconClickedListener iconClickedListener,
			AutoScrollContentView.OnScrollTextLinkedListener onScrollTextLinkedListener,
			LoginResultListener loginResultListener) {
		// homeBlocksModel must be non-null, since it is registered as a data-change source right
		// away; the image delegate from the factory is cast to the Fresco implementation.
		super(context, navigationManager, bucketedList);
		mContext = context;
		mHomeBlocksModel = homeBlocksModel;
		mLoginResultListener = loginResultListener;
		mHomeBlocksModel.addDataChangedListener(this);
		mClickListener = clickListener;
		mOnScrollTextLinkedListener = onScrollTextLinkedListener;
		mBannerClickListener = bannerClickListener;
		mIconClickListener = iconClickedListener;
		mLiveMaps = new HashMap<String, Integer>();
		homeLinearLayoutManager = new LinearLayoutManager(mContext);
		homeLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		mLiveListAdapter = new HorizontalLiveShowListAdapter(mContext);
		mLiveListAdapter.setLoinCallBack(mLoginResultListener);

		mCardHeap = new FreeStyleCellHeap();
		mVideoCardHeap = new PlayCardHeap();
		mImageDelegate = (FrescoImageDelegateImpl) (ImageDelegateFactory
				.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO));
	}

	public void setPageDirectedListener(
			OnPageDirectedListener guideClickedListener) {
		this.mGuideClickedListener = guideClickedListener;
	}

	/**
	 * Unregisters from the previous model first so it no longer drives this adapter, then
	 * registers with blockModel and has it publish its live shows.
	 */
	public void setHomeBlockData(HomeBlocksViewModel blockModel) {
		if (mHomeBlocksModel != null) {
			mHomeBlocksModel.removeDataChangedListener(this);
		}
		mHomeBlocksModel = blockModel;
		mHomeBlocksModel.addDataChangedListener(this);
		mHomeBlocksModel.notifyLiveShowsDataSetChanged();
	}

	/**
	 * A later status for the same id overwrites the earlier one; the whole list is refreshed
	 * because the map is only read when the fixed row rebinds.
	 */
	public void updateLiveShowStatus(LiveShowViewModel liveShowModel) {
		mLiveMaps.put(liveShowModel.getLiveShow().id, liveShowModel.getLiveShow().status);
		notifyDataSetChanged();
	}

	/**
	 * Catalogs, plus one recommended header when there is at least one catalog, one fixed row when
	 * the model is ready, one row per free block and a footer that is always present. Example: 10
	 * catalogs, ready, 3 free blocks give 10+1+1+3+1 = 16 rows.
	 */
	private int getBaseCount() {
		int count = mBucketedList.getCount();
		if (count > 0) {
			count++;
		}
		if (mHomeBlocksModel.isReady()) {
			count++;
		}
		if (mHomeBlocksModel.hasFreeBlocks()) {
			count += mHomeBlocksModel.getFreeBlocks().size();
		}

		count++; // Footer row
		return count;
	}

	/**
	 * Skips only the fixed row, since free blocks follow it directly; with the model ready,
	 * position 1 maps to free block 0.
	 */
	private int getFreeBlockRowIndex(int recyclerListIndex) {
		int needDeduct = 0;

		if (mHomeBlocksModel.isReady()) {
			needDeduct++;
		}
		return recyclerListIndex - needDeduct;
	}

	/**
	 * Skips the fixed row, all free blocks and the recommended header. In the 16-row example,
	 * position 5 gives 5 - (1+3+1) = 0, the first catalog.
	 */
	private int getPaginatedRowIndex(int index) {
		int needDeduct = 0;

		if (mHomeBlocksModel.isReady()) {
			needDeduct++;
		}

		if (mHomeBlocksModel.hasFreeBlocks()) {
			needDeduct += mHomeBlocksModel.getFreeBlocks().size();
		}

		// Recommended header row
		if (mBucketedList.getCount() > 0) {
			needDeduct++;
		}

		return index - needDeduct;
	}

	/**
	 * Checks in layout order, footer first, so that with no catalogs the slot after the free
	 * blocks is the footer rather than a header. In the 16-row example: 0 fixed, 1 to 3 free
	 * blocks, 4 header, 5 to 14 catalogs, 15 footer.
	 */
	private int getRecyclerListItemViewType(int position) {
		final int baseCount = getBaseCount();

		if (position == baseCount - 1) {
			PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
			switch (footerMode) {
			case LOADING:
				return VIEW_TYPE_LOADING;
			case ERROR:
				return VIEW_TYPE_ERROR;
			case NONE:
				return VIEW_TYPE_NONE;
			default:
				break;
			}
			// Any footer mode other than LOADING, ERROR or NONE ends here.
			throw new IllegalStateException("No footer or item at row "
					+ position);
		} else if (position == 0
				&& mHomeBlocksModel.isReady()) {
			return VIEW_TYPE_FIXED;
		}else if (0 == position
				&& !mHomeBlocksModel.hasFreeBlocks()
				) {
			return VIEW_TYPE_HEAD;
		} else if (mHomeBlocksModel.hasFreeBlocks()) {

			FreeBlock video = null;
			int size = mHomeBlocksModel.getFreeBlocks().size();
			// distance is one past the last free-block position; the block index shifts down by
			// one when the fixed row holds position 0.
			int distance = mHomeBlocksModel.isReady() ? size + 1 : size;
			List<FreeBlock> freeBlocks = mHomeBlocksModel.getFreeBlocks();
			if (position < distance) {
				video = freeBlocks
						.get(mHomeBlocksModel
								.isReady() ? position - 1 : position);

				// A free block whose type is neither free_style nor block falls through to the
				// header and catalog checks below.
				if (video.type != null && TextUtils.equals(video.type, "free_style")) {
					return VIEW_TYPE_FREE_BLOCK;
				} else if (video.type != null
						&& TextUtils.equals(video.type, "block")) {
					return VIEW_TYPE_VIDEO;
				}
			}

			final int videoSize = mHomeBlocksModel.getFreeBlocks().size()
					+ (mHomeBlocksModel.isReady() ? 1
							: 0);

			if (position == videoSize) {
				return VIEW_TYPE_HEAD;
			} else {
				return VIEW_TYPE_CATALOG;
			}
		} else {
			// General header
			if (position == 1
					&& mHomeBlocksModel.isReady()) {
				return VIEW_TYPE_HEAD;
			}
			return VIEW_TYPE_CATALOG;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return getBaseCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Only ids produced by getRecyclerListItemViewType are expected; anything else throws. The
		// loading footer holder keeps no fields and has no case in onBindViewHolder.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case VIEW_TYPE_FIXED:
			holder = new HomeFixedViewHolder(HomeFixedHeaderBinding.inflate(
					mLayoutInflater, parent, false));

			break;
		case VIEW_TYPE_NONE:
			holder = new GuideViewHolder(mLayoutInflater.inflate(
					R.layout.guide_bottom_top, parent, false));
			break;
		case VIEW_TYPE_LOADING:
			holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(
					R.layout.loading_footer, parent, false)) {
			};
			break;
		case VIEW_TYPE_ERROR:
			holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(
					R.layout.error_footer, parent, false));
			break;
		case VIEW_TYPE_VIDEO:
			holder = new VideoBlockViewHolder(mLayoutInflater.inflate(
					R.layout.catalog_video_cluster, parent, false));
			break;
		case VIEW_TYPE_FREE_BLOCK:
			holder = new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false));
			break;
		case VIEW_TYPE_CATALOG:
			holder = new RecCatalogViewHolder(mLayoutInflater.inflate(
					R.layout.catalog_binding_single, parent, false));
			break;
		case VIEW_TYPE_HEAD:
			holder = new HeaderViewHolder(mLayoutInflater.inflate(
					R.layout.play_card_cluster_header, parent, false));
			break;
		default:
			throw new IllegalStateException("Unknown type for onCreateViewHolder"
					+ viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Recomputes the view type for position and casts to the holder class onCreateViewHolder
		// made for that type.
		switch (getRecyclerListItemViewType(position)) {
		case VIEW_TYPE_FIXED:

			final HomeFixedViewHolder holder = (HomeFixedViewHolder) viewHolder;

			// The show flags are set from the model before setViewModel, so the binding reads
			// current values.
			mHomeBlocksModel.showBanners.set(mHomeBlocksModel.hasBanners());
			mHomeBlocksModel.showIcons.set(mHomeBlocksModel.hasIcons());
			mHomeBlocksModel.showNotices.set(mHomeBlocksModel.hasNotices());
			mHomeBlocksModel.showLiveList.set(mHomeBlocksModel.hasLiveShowLists());
			holder.binding.setViewModel(mHomeBlocksModel);

			if (mHomeBlocksModel.showBanners.get()) {
				// 横幅
				holder.binding.bannerHeaderLoop.setParentView(mRecyclerView);
				holder.binding.bannerHeaderLoop.bind(mHomeBlocksModel.getBanners(), mLiveMaps, mBannerClickListener);
			}
			if (mHomeBlocksModel.showIcons.get()) {
				// 图标
				LinearLayout iconContent = holder.binding.iconContent;
				// Icon rows are built only while the container is empty, so a recycled fixed-row
				// holder keeps its first icon set and later icon data is not reapplied.
				if (0 == iconContent.getChildCount()) {
					List<IconRow> icons = mHomeBlocksModel.getIcons();
					for (IconRow iconRow : icons) {
						BlockRow blockRow = (BlockRow) mLayoutInflater.inflate(
								R.layout.block_row, iconContent, false);
						for (int i = 0; i < iconRow.content.size(); i++) {
							// Copy of the loop index for the click callback, reporting the icon's
							// position within its row.
							final int index = i;
							final Icon icon = iconRow.content.get(i);
							HomeIconItemBinding itemBinding = HomeIconItemBinding.inflate(mLayoutInflater, blockRow,false);
							itemBinding.setIcon(icon);
							icon.iconUrl.set(icon.icon);
							itemBinding.getRoot().setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											mIconClickListener.onIconClicked(
													index, icon);
										}
									});
							blockRow.addView(itemBinding.getRoot());
						}
						blockRow.setSameChildHeight(true);
						blockRow.setContentHorizontalPadding(PlayUtils
								.dipToPixels(mContext, 12));
						iconContent.addView(blockRow);
					}
				}
			}
			if (mHomeBlocksModel.showNotices.get()) {
				// 公告
				AutoScrollContentView scrollNotices = holder.binding.notices;
				scrollNotices.setSelected(true);
				ArrayList<CharSequence> noticeList = new ArrayList<>();
				for (Notice notice : mHomeBlocksModel.getNotices()) {
					// Tag and title are joined and colored apart: a 2-character tag and a
					// 6-character title give red on [0,2) and black on [2,8). tag and title must
					// be non-null for the length calls.
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							notice.tag + notice.title);
					ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.bolo_red)), 0, notice.tag
							.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.bolo_black)), notice.tag.length(),
							notice.title.length() + notice.tag.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					noticeList.add(ssb);
				}
				scrollNotices
						.setOnScrollTextLinkedListener(mOnScrollTextLinkedListener);
				scrollNotices.set(noticeList);
			}

			// Runs once for the adapter, so the shared homeLinearLayoutManager is attached to a
			// single list.
			if (mHomeBlocksModel.showLiveList.get() && !mIsAdapterSet) {
				// 直播
				RecyclerView liveList = holder.binding.hLiveContainer;
				liveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// Reports the visible live-item range to the live adapter on each
						// horizontal scroll.
						int first = homeLinearLayoutManager.findFirstVisibleItemPosition();
						int last = homeLinearLayoutManager.findLastVisibleItemPosition();
						mLiveListAdapter.notifyVisibleItemScopeChanged(first, last);
					}
				});

				liveList.setLayoutManager(homeLinearLayoutManager);
				liveList.setAdapter(mLiveListAdapter);

				mIsAdapterSet = true;
			}
			// Runs on every fixed-row bind, registering the live adapter with the model and
			// pushing the current live shows to it.
			mHomeBlocksModel.addDataChangedListener(mLiveListAdapter);
			mHomeBlocksModel.notifyLiveShowsDataSetChanged();

			break;
		case VIEW_TYPE_NONE:
			final GuideViewHolder guideHolder = (GuideViewHolder) viewHolder;
			ViewGroup.LayoutParams params = guideHolder.guide
					.getLayoutParams();
			// Sizes the guide view to the intrinsic size of the same drawable loaded into it.
			params.width = guideHolder.drawable.getIntrinsicWidth();
			params.height = guideHolder.drawable.getIntrinsicHeight();

			mImageDelegate.loadDrawable(guideHolder.guide,R.drawable.pic_gotoseemore);

			guideHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional; navigation with "search" happens whether or not it
					// is set.
					if (mGuideClickedListener != null) {
						mGuideClickedListener
								.OnDirected(1);
					}
					mNavigationManager
							.gotoAggregatedHome("search");
				}
			});
			break;
		case VIEW_TYPE_FREE_BLOCK:
			final FreeBlockViewHolder freeBlockHolder = (FreeBlockViewHolder) viewHolder;
			// Uses getFreeBlockRowIndex, which skips only the fixed row.
			final FreeBlock freeBlock = mHomeBlocksModel.getFreeBlocks().get(getFreeBlockRowIndex(position));

			// Each part of the free-style block is shown only when its field is non-null.
			freeBlock.freeStyle.showTitle.set(freeBlock.freeStyle.title != null);
			freeBlock.freeStyle.showBanner.set(freeBlock.freeStyle.banner != null);
			freeBlock.freeStyle.showBlock.set(freeBlock.freeStyle.block != null);
			freeBlockHolder.binding.setFreeStyleBlock(freeBlock.freeStyle);
			if (freeBlock.freeStyle.showTitle.get()){
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// such as one without the leading #.
				freeBlockHolder.binding.titleBg.setBackgroundColor(Color.parseColor(freeBlock.freeStyle.title.color));
				freeBlockHolder.binding.title.setTextColor(Color.parseColor(freeBlock.freeStyle.title.color));
			}
			if (freeBlock.freeStyle.showBanner.get()){
				freeBlock.freeStyle.banner.bannerUrl.set(freeBlock.freeStyle.banner.cover);
				freeBlockHolder.binding.freeBanner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mBannerClickListener != null) {
							// Free-style banners report index 0 and FREE_STYLE.
							mBannerClickListener.onBannerClicked(0, freeBlock.freeStyle.banner, BannerType.FREE_STYLE);
						}
					}
				});
			}
			if (freeBlock.freeStyle.showBlock.get()){
				FreeStyleViewContent freeStyleContent = freeBlockHolder.binding.blockContent;
				// The layout comes from the block's metadata and its banners; the shared mCardHeap
				// is passed to createContent.
				freeStyleContent.setMetadata(FreeStyleClusterRepository.getMetadata(freeBlock.freeStyle.block),freeBlock.freeStyle.block.banners);
				freeStyleContent.createContent(mCardHeap, mBannerClickListener);
			}
			break;
		case VIEW_TYPE_ERROR:
			final PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) viewHolder;
			// A last loaded error has occurred.
			errorHolder.errorMsg.setText(getLastRequestError());
			break;
		case VIEW_TYPE_VIDEO:
			final VideoBlockViewHolder videoBlockHolder = (VideoBlockViewHolder) viewHolder;
			// Video blocks use the same free-block index mapping and the adapter-wide
			// mVideoCardHeap.
			FreeBlock videoBlock = mHomeBlocksModel.getFreeBlocks().get(getFreeBlockRowIndex(position));
			videoBlockHolder.bindCluster(videoBlock.block,mVideoCardHeap,(PlayCardClusterView) videoBlockHolder.itemView, mClickListener);
			break;
		case VIEW_TYPE_CATALOG:
			final RecCatalogViewHolder catalogHolder = (RecCatalogViewHolder) viewHolder;
			// The cast requires every catalog item to be a CatalogCellModel.
			final CatalogCellModel cell = (CatalogCellModel) mBucketedList.getItem(getPaginatedRowIndex(position));
			catalogHolder.bind(cell,mClickListener);
			break;
		case VIEW_TYPE_HEAD:
			final HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
			// Every recommended header shows the same icon and title with an empty third argument;
			// nothing per position is read.
			headerHolder.header.setContent(R.drawable.ic_select,
					mContext.getString(R.string.featured_recommended), "");
			break;
		}
	}

	@Override
	public void onDestroyView() {
		mClickListener = null;
		mBannerClickListener = null;
		mIconClickListener = null;
		mOnScrollTextLinkedListener = null;
		mGuideClickedListener = null;
		mLoginResultListener = null;

		if (mLiveListAdapter != null) {
			mLiveListAdapter.onDestroyView();
			mLiveListAdapter = null;
		}

		if (mHomeBlocksModel != null){
			mHomeBlocksModel.removeDataChangedListener(this);
			mHomeBlocksModel = null;
		}
	}

	/**
	 * Passes the owner's visibility plus the live list's current visible range to the live
	 * adapter; needs onDestroyView not yet called.
	 */
	public void notifyFistViewStatusChanged(boolean isOwnerVisible) {
		int first = homeLinearLayoutManager.findFirstVisibleItemPosition();
		int last = homeLinearLayoutManager.findLastVisibleItemPosition();
		mLiveListAdapter.notifyOwnViewStatusChanged(isOwnerVisible, first, last);
	}

	static class FreeBlockViewHolder extends RecyclerView.ViewHolder {
		FreeStyleBlockBinding binding;
		public FreeBlockViewHolder(FreeStyleBlockBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			ViewGroup.LayoutParams vlp = binding.freeBanner.getLayoutParams();
			// Banner height is a quarter of the display width, e.g. 270 px on a 1080 px wide
			// display, set once when the holder is created.
			vlp.height = (int) (PlayUtils.getDisplayWidth(binding.getRoot().getContext()) * 0.25f);
		}
	}


	static class HomeFixedViewHolder extends RecyclerView.ViewHolder {
		HomeFixedHeaderBinding binding;

		public HomeFixedViewHolder(HomeFixedHeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static class RecCatalogViewHolder extends RecyclerView.ViewHolder {
		private CatalogBindingSingleBinding binding;

		public RecCatalogViewHolder(View itemView) {
			super(itemView);
			// Binds to the view inflated in onCreateViewHolder instead of inflating through the
			// binding class.
			binding = DataBindingUtil.bind(itemView);
		}
		/**
		 * Replaces the click listener on every bind so a recycled holder reports the new cell's
		 * catalog id, with index 0; getData must return a Catalog.
		 */
		public void bind(final CatalogCellModel cellModel, final OnCatalogListener clickListener) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (clickListener != null) {
						clickListener.onCatalogClicked(0,
								((Catalog) cellModel.getData()).id);
					}
				}
			});
			binding.setCellModel(cellModel);
		}
	}

	static class GuideViewHolder extends RecyclerView.ViewHolder {

		Drawable drawable;
		@InjectView(R.id.guide_display)
		SimpleDraweeView guide;

		public GuideViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);

			// Kept only for its intrinsic size, read when the guide row is bound.
			drawable = view.getContext().getResources()
					.getDrawable(R.drawable.pic_gotoseemore);
		}
	}

	static class VideoBlockViewHolder extends RecyclerView.ViewHolder {

		public VideoBlockViewHolder(View view) {
			super(view);
		}

		/**
		 * Video-card cluster layout for childCount items, taken from the mini cluster repository.
		 */
		private PlayCardClusterMetadata getGenericClusterMetadata(int childCount) {
			return PlayCardMiniClusterRepository.getMetadata(childCount,
					PlayCardClusterMetadata.CARD_VIDEO);
		}

		private void bindCluster(Block clusterDoc, PlayCardHeap videoCardHeap, PlayCardClusterView cluster, OnCatalogListener clickListener) {
			PlayCardClusterMetadata clusterMetadata = getGenericClusterMetadata(
					clusterDoc.catalogs.size());

			List<Catalog> clusterDocs = new ArrayList<Catalog>();
			// Caps the children at the layout's tile count: 7 catalogs with a 4-tile layout bind
			// only the first 4.
			int maxNumChildren = Math.min(clusterDoc.catalogs.size(),
					clusterMetadata.getTileCount());
			for (int i = 0; i < maxNumChildren; ++i)
				clusterDocs.add(clusterDoc.catalogs.get(i));

			cluster.setMetadata(clusterMetadata, clusterDocs);
			cluster.createContent(videoCardHeap, clickListener);

			// TextUtils.isEmpty treats null and an empty title alike, hiding the header in both
			// cases.
			if (TextUtils.isEmpty(clusterDoc.title)) {
				cluster.hideHeader();
			} else {
				cluster.showHeader(R.drawable.ic_video, clusterDoc.title);
			}
		}
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.cluster_header)
		PlayCardClusterViewHeader header;

		public HeaderViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Receives the clicked banner with an index and the kind of row it came from; the free-style
	 * row passes 0.
	 */
	public interface BannerClickedListener {
		public void onBannerClicked(int index, Banner banner,
				BannerType bannerType);
	}

	/**
	 * iconIndex is the icon's position within its own row, not across all rows.
	 */
	public interface IconClickedListener {
		public void onIconClicked(int iconIndex, Icon icon);
	}
}
