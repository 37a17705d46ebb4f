/*
 * Feeds a live room's RecyclerView with chat messages, video anchor timelines, FAQ lists, a
 * placeholder row and a row that shows or hides chat history. All rows come from subscribedData,
 * which updateStandByData, updateProgressData, addObject and the history toggle fill.
 * getItemViewType picks a row type from each item's class and sender, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the same item back and wires long-press copy,
 * seek and expand handlers. The bind code and the click handlers share expandPosition,
 * isHistoryExpanded and liveContentList, and they report playback and history changes through
 * PlayListener and ExpandableListener.
 */
package me.bolo.android.client.liveroom.concreate;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.AnchorItemBackgroundBinding;
import me.bolo.android.client.databinding.AnchorItemTimeLayoutBinding;
import me.bolo.android.client.databinding.FaqCellBinding;
import me.bolo.android.client.databinding.FaqsLayoutBinding;
import me.bolo.android.client.databinding.NoLiveChatCellBinding;
import me.bolo.android.client.databinding.TalkFromLayoutBinding;
import me.bolo.android.client.databinding.TalkResponseLayoutBinding;
import me.bolo.android.client.databinding.TalkToLayoutBinding;
import me.bolo.android.client.databinding.VideoAnchorItemLayoutBinding;
import me.bolo.android.client.databinding.VideoAnchorsLayoutBinding;
import me.bolo.android.client.im.TextMessage;
import me.bolo.android.client.liveroom.model.Anchor;
import me.bolo.android.client.liveroom.model.AnchorsModel;
import me.bolo.android.client.liveroom.model.ExpandableHistoryModel;
import me.bolo.android.client.liveroom.model.FAQModel;
import me.bolo.android.client.liveroom.model.FAQsModel;
import me.bolo.android.client.liveroom.model.LiveContentList;
import me.bolo.android.client.liveroom.model.VideoType;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.live.ChatHistory;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.reuse.ViewBindingCache;
import me.bolo.android.client.utils.CopyPopUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class LiveRoomContentAdapter extends BindingRecyclerAdapter {
	/**
	 * Row type ids. Types 8 to 10 reuse the layouts of types 0 to 2 but are bound from a
	 * ChatHistory wrapper instead of a bare TextMessage.
	 */
	private static final int TALK_FROM = 0;
	private static final int TALK_TO = 1;
	private static final int TALK_MERCHANT = 2;
	private static final int VIEW_TYPE_NO_RESULTS = 3;
	private static final int SHORT_ANCHORS = 4;
	private static final int ANCHORS = 5;
	private static final int FAQ = 6;
	private static final int EXPAND_HISTORY = 7;

	private static final int TALK_FROM_HISTORY = 8;
	private static final int TALK_TO_HISTORY = 9;
	private static final int TALK_MERCHANT_HISTORY = 10;

	/**
	 * Fallback type from getItemViewType when an item matches none of the known classes; neither
	 * switch has a case for it.
	 */
	private static final int DEFAULT = -1;
	/**
	 * Which video row should be shown extended on bind: 1 selects the short-video row and 2 the
	 * long-video row. The starting value 0 selects neither. The setter and both header click
	 * handlers write it.
	 */
	private int expandPosition = 0;
	private PlayListener playListener;
	private ExpandableListener expandableListener;
	/**
	 * Whether history items currently sit in subscribedData. updateStandByData and the
	 * EXPAND_HISTORY bind read it, and the expand text click flips it.
	 */
	private boolean isHistoryExpanded;
	/**
	 * Backing list for every row. getItemCount, getItemViewType and onBindViewHolder all index
	 * into it, so it must only change together with a notify call.
	 */
	private List<Object> subscribedData = new ArrayList<Object>();
	private List<Object> headData = new ArrayList<Object>(); // 记录头部的数据
																// ，如果这个数据不为空，那么就全部添加到subscribindata里面，然后再添加历史聊天记录
	private LiveContentList liveContentList;

	/**
	 * Only stores the value. It takes effect on the next bind of a video row, so the caller must
	 * trigger a refresh.
	 */
	public void setExpandablePosition(int expandablePosition) {
		this.expandPosition = expandablePosition;
	}

	public void setHistoryExpanded(boolean isExpand) {
		this.isHistoryExpanded = isExpand;
	}

	/**
	 * Told after the user toggles history. position is the list size before the toggle, which on
	 * expand is the index of the first appended history item.
	 */
	public interface ExpandableListener {
		void onChanged(boolean expand, int position);
	}

	/**
	 * Passes everything to the base adapter. The row list starts empty, so until data arrives the
	 * adapter shows the single placeholder row.
	 */
	public LiveRoomContentAdapter(Context context,
			NavigationManager navigationManager,
			BucketedList<?, ?> bucketedList) {
		super(context, navigationManager, bucketedList);

	}

	/**
	 * Rebuilds the rows as head items, followed by history when it is expanded. headData is
	 * captured only while it is empty. For example, a first call with [A, B] and a later call with
	 * [C] still yields rows A, B. The method does not notify, so the caller must refresh the view.
	 */
	public void updateStandByData(List<Object> objects, LiveContentList contentList) {
		if (headData.size() == 0) {
			headData.addAll(objects);
		}
		this.liveContentList = contentList;
		subscribedData.clear();
		subscribedData.addAll(headData);
		if (isHistoryExpanded) {
			subscribedData.addAll(liveContentList.getItems());
		}
	}

	/**
	 * Replaces all rows with the content list's items. headData is kept but not shown. Like the
	 * stand-by update, it does not notify.
	 */
	public void updateProgressData(LiveContentList contentList) {
		this.liveContentList = contentList;
		subscribedData.clear();
		subscribedData.addAll(contentList.getItems());
	}

	/**
	 * Nothing to release here; references are dropped in onDestroy.
	 */
	@Override
	public void onDestroyView() {
	}

	/**
	 * History and live chat types share holder classes, and both video types share one layout; the
	 * differences are applied in onBindViewHolder. An unknown type leaves holder null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;

		switch (viewType) {
		case TALK_FROM_HISTORY:

		case TALK_FROM:
			TalkFromLayoutBinding binding = TalkFromLayoutBinding.inflate(
					mLayoutInflater, parent, false);
			holder = new TalkFromViewHolder(binding);
			break;
		case TALK_TO_HISTORY:
		case TALK_TO:
			TalkToLayoutBinding talkToLayoutBinding = TalkToLayoutBinding
					.inflate(mLayoutInflater, parent, false);
			holder = new TalkToViewHolder(talkToLayoutBinding);
			break;
		case TALK_MERCHANT_HISTORY:
		case TALK_MERCHANT:
			TalkResponseLayoutBinding talkResponseLayoutBinding = TalkResponseLayoutBinding
					.inflate(mLayoutInflater, parent, false);
			holder = new TalkServerViewHolder(talkResponseLayoutBinding);
			break;
		case VIEW_TYPE_NO_RESULTS:
			NoLiveChatCellBinding noLiveChatCellBinding = NoLiveChatCellBinding
					.inflate(mLayoutInflater, parent, false);
			holder = new NoResultsViewHolder(noLiveChatCellBinding);
			break;
		case SHORT_ANCHORS:
			VideoAnchorsLayoutBinding shortAnchorsLayoutBinding = VideoAnchorsLayoutBinding
					.inflate(mLayoutInflater, parent, false);
			holder = new VideoAnchorsViewHolder(shortAnchorsLayoutBinding);
			break;
		case ANCHORS:
			VideoAnchorsLayoutBinding anchorsLayoutBinding = VideoAnchorsLayoutBinding
					.inflate(mLayoutInflater, parent, false);
			holder = new VideoAnchorsViewHolder(anchorsLayoutBinding);
			break;
		case FAQ:
			FaqsLayoutBinding faqsLayoutBinding = FaqsLayoutBinding.inflate(
					mLayoutInflater, parent, false);
			holder = new FAQSViewHolder(faqsLayoutBinding);
			break;
		// This row is inflated as a plain view without data binding; its text view is looked up by
		// id at bind time.
		case EXPAND_HISTORY:
			View view = mLayoutInflater.inflate(R.layout.expand_history_view, parent, false);
			holder = new ExpandHistoryViewHolder(view);
			break;
		default:
			break;
		}
		return holder;
	}

	/**
	 * Clears the extended and playing flags of the anchor model at index, if that row exists and
	 * is one. The size check guards against an out-of-range get. It does not notify.
	 */
	private void close(final int index) {
		if(subscribedData.size() > index && subscribedData.get(index) instanceof  AnchorsModel){
			AnchorsModel anchorsModel =(AnchorsModel) subscribedData.get(index);
			anchorsModel.setExtend(false);
			anchorsModel.setPlaying(false);
		}
	}

	/**
	 * Recomputes the row type for the position and casts the item to the class that
	 * getItemViewType matched for that type. The casts only hold while the list is unchanged
	 * between the two calls.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		// History rows unwrap ChatHistory.textMessage and get no long-press copy. historyLoad is
		// declared here and reused by the later history cases, which share the switch scope.
		case TALK_FROM_HISTORY:
			TextMessage historyLoad = ((ChatHistory) subscribedData
					.get(position)).textMessage;
			((TalkFromViewHolder) holder).bind(historyLoad);
			((TalkFromViewHolder) holder).getBinding().chatName
					.setText(historyLoad.nick_name_key);
			break;
		case TALK_FROM:
			// The long-press listener is set again on every bind, because holders are recycled. It
			// reads the text from the view when pressed, so it always copies what the row shows
			// right now.
			final TextMessage load = (TextMessage) subscribedData.get(position);
			((TalkFromViewHolder) holder).bind(load);
			((TalkFromViewHolder) holder).getBinding().chatName
					.setText(load.nick_name_key);

			((TalkFromViewHolder) holder).getBinding().chatContent
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Opens the copy popup anchored to the pressed view. The four dp
							// values are converted to pixels for the current screen density.
							CopyPopUtil
									.show(mContext,
											PlayUtils
													.dipToPixels(mContext, 62),
											PlayUtils
													.dipToPixels(mContext, 46),
											PlayUtils
													.dipToPixels(mContext, 20),
											-PlayUtils
													.dipToPixels(mContext, 60),
											v);
							// The copy callback puts the chosen text on the system clipboard and
							// closes the popup.
							CopyPopUtil.setCopy(new CopyPopUtil.Copy() {
								@Override
								public void copy(String text) {
									ClipboardManager cmb = (ClipboardManager) mContext
											.getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setText(text);
									CopyPopUtil.dismiss();
								}
							}, ((TalkFromViewHolder) holder).getBinding().chatContent.getText().toString());
							// Returning true consumes the long press, so no click event follows
							// it.
							return true;
						}
					});
			break;

		case TALK_TO_HISTORY:
			// The current user's history messages only get their content bound; no name is set.
			historyLoad = ((ChatHistory) subscribedData.get(position)).textMessage;
			((TalkToViewHolder) holder).bind(historyLoad);
			break;
		case TALK_TO:
			final TextMessage textMessage = (TextMessage) subscribedData.get(position);
			((TalkToViewHolder) holder).bind(textMessage);
			((TalkToViewHolder) holder).getBinding().chatContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					CopyPopUtil
							.show(mContext,
									PlayUtils
											.dipToPixels(mContext, 62),
									PlayUtils
											.dipToPixels(mContext, 46),
									PlayUtils
											.dipToPixels(mContext, 20),

									-PlayUtils
											.dipToPixels(mContext, 60),
									v);
					CopyPopUtil.setCopy(new CopyPopUtil.Copy() {
						@Override
						public void copy(String text) {
							ClipboardManager cmb = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(text);
							CopyPopUtil.dismiss();
						}
					}, ((TalkToViewHolder)holder).getBinding().chatContent.getText().toString());
					return true;
				}
			});

			break;

		case TALK_MERCHANT_HISTORY:
			historyLoad = ((ChatHistory) subscribedData.get(position)).textMessage;
			((TalkServerViewHolder) holder).bind(historyLoad);
			((TalkServerViewHolder) holder).getBinding().chatName
					.setText(historyLoad.nick_name_key);
			break;
		case TALK_MERCHANT:
            // Merchant rows have two text views, chatContent and chatRespContent. Each gets its
            // own copy popup, built from its own text.
            final TextMessage merchantMessage =  (TextMessage) subscribedData
                        .get(position);
            ((TalkServerViewHolder) holder).bind(merchantMessage);
            ((TalkServerViewHolder) holder).getBinding().chatName
                        .setText(merchantMessage.nick_name_key);

            ((TalkServerViewHolder) holder).getBinding().chatContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                	CopyPopUtil
							.show(mContext,
									PlayUtils
											.dipToPixels(mContext, 62),
									PlayUtils
											.dipToPixels(mContext, 46),
									PlayUtils
											.dipToPixels(mContext, 20),
									-PlayUtils
											.dipToPixels(mContext, 60),
									v);
					CopyPopUtil.setCopy(new CopyPopUtil.Copy() {
						@Override
						public void copy(String text) {
							ClipboardManager cmb = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(text);
							CopyPopUtil.dismiss();
						}
					}, ((TalkServerViewHolder) holder).getBinding().chatContent.getText().toString());
                    return true;
                }
            });

			((TalkServerViewHolder) holder).getBinding().chatRespContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					CopyPopUtil
							.show(mContext,
									PlayUtils
											.dipToPixels(mContext, 62),
									PlayUtils
											.dipToPixels(mContext, 46),
									PlayUtils
											.dipToPixels(mContext, 20),
									-PlayUtils
											.dipToPixels(mContext, 60),
									v);
					CopyPopUtil.setCopy(new CopyPopUtil.Copy() {
						@Override
						public void copy(String text) {
							ClipboardManager cmb = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(text);
							CopyPopUtil.dismiss();
						}
					}, ((TalkServerViewHolder)holder).getBinding().chatRespContent.getText().toString());
					return true;
				}
			});
			break;
		// The short-video row draws one timeline slot per anchor in the model. Two per-holder
		// caches keep the slot views, so a recycled holder reuses them.
		case SHORT_ANCHORS:
			final AnchorsModel shortAnchorModel =(AnchorsModel) subscribedData.get(position);
			final List<Anchor> shortAnchors = shortAnchorModel.anchors;
			final ViewBindingCache shortViewCache =
					((VideoAnchorsViewHolder) holder).getViewCache();
			final ViewBindingCache shortTimeViewCache =
					((VideoAnchorsViewHolder) holder).getTimeViewCache();

			((VideoAnchorsViewHolder) holder).getBinding().subtitleContainer
					.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Asks for playback phase 1 only on the first tap, guarded by the playing
					// flag. The flag is set even when no listener is registered.
					if(!shortAnchorModel.isPlaying()){
						shortAnchorModel.setPlaying(true);
						if(playListener != null){
							playListener.play(1);
						}
					}

					// The row only marks itself extended when it has anchors. It then makes itself
					// the selected row and clears the model at row 1. No notify follows, so the
					// visible change relies on the model's own binding.
					if(!shortAnchorModel.isExtend()){

						if(shortAnchors.size() > 0){
							shortAnchorModel.setExtend(true);
						}
						expandPosition = 1;
						close(1);
					}
				}
			});
			// Sets the edge flags. A single anchor is both first and last; with three anchors,
			// index 0 gets first and index 2 gets last. This code only ever sets the flags to
			// true.
			for (int i= 0; i< shortAnchors.size(); i++){
				final Anchor anchor = shortAnchors.get(i);
				if(shortAnchors.size() == 1){
					anchor.first = true;
					anchor.last = true;
				}else{
					if(i == 0){
						anchor.first = true;
					}
					if(i == shortAnchors.size() -1){
						anchor.last = true;
					}
				}
				// Copied into a final local so the click handler can send it as the analytics
				// value.
				final int index = i  ;
				anchor.createVideoNode();
				// The creator builds slot i. It appends a clickable background to
				// backgroundContainer and a time node to timeNodeContainer, and returns only the
				// time binding. The background's click handler keeps the anchor and index of the
				// bind that created it.
				final AnchorItemTimeLayoutBinding anchorItemTimeLayoutBinding =
						(AnchorItemTimeLayoutBinding)shortTimeViewCache.get(i, new ViewBindingCache.DynamicCreator() {
					@Override
					public ViewDataBinding create() {
						AnchorItemBackgroundBinding anchorItemBackgroundBinding =AnchorItemBackgroundBinding.inflate(mLayoutInflater);
						anchorItemBackgroundBinding.anchorItemBackground
								.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Converts the anchor's minute and second to a seek offset; for
								// example, 2 minutes 15 seconds gives 135. Analytics are sent only
								// when a listener exists.
								int seekSecond = anchor.second + anchor.minute * 60;

								if (playListener != null) {
									playListener.seekTo(seekSecond);
									mTracker.send(new HitBootBuilders.EventBuilder()
											.setAction("liveroom_anchor_video")
											.setValue(String.valueOf(index))
											.setAnchorType(String.valueOf(1))
											.build());

								}
							}
						});
						((VideoAnchorsViewHolder) holder).getBinding().backgroundContainer
								.addView(anchorItemBackgroundBinding.getRoot());

						AnchorItemTimeLayoutBinding  anchorItemTimeLayoutBinding =
								AnchorItemTimeLayoutBinding.inflate(mLayoutInflater);
						((VideoAnchorsViewHolder) holder).getBinding().timeNodeContainer
								.addView(anchorItemTimeLayoutBinding.getRoot());
						// Must come after addView: the parent then supplies default layout params,
						// so getLayoutParams is not null, and the height is forced to 40 dp.
						ViewGroup.LayoutParams params = anchorItemTimeLayoutBinding.getRoot().getLayoutParams();
						params.height = PlayUtils.dipToPixels(mContext , 40);
						anchorItemTimeLayoutBinding.getRoot().setLayoutParams(params);
						return anchorItemTimeLayoutBinding;
					}
				});
				anchorItemTimeLayoutBinding.setAnchor(anchor);
				final VideoAnchorItemLayoutBinding shortVideoItemBinding =
						(VideoAnchorItemLayoutBinding) shortViewCache.get(i, new ViewBindingCache.DynamicCreator() {
					@Override
					public ViewDataBinding create() {
						VideoAnchorItemLayoutBinding videoAnchorItemLayoutBinding1 = VideoAnchorItemLayoutBinding.inflate(mLayoutInflater);
						((VideoAnchorsViewHolder) holder).getBinding().videoContentContainer
								.addView(videoAnchorItemLayoutBinding1.getRoot());
						ViewGroup.LayoutParams params = videoAnchorItemLayoutBinding1.getRoot().getLayoutParams();
						params.height = PlayUtils.dipToPixels(mContext , 40);
						videoAnchorItemLayoutBinding1.getRoot().setLayoutParams(params);
						return videoAnchorItemLayoutBinding1;
					}
				});
			  shortVideoItemBinding.setAnchor(anchor);
			}

			// Decided again on every bind, overriding any earlier flag. For example, after the
			// long-video header set expandPosition to 2, this row binds collapsed.
			if(expandPosition ==  1 &&shortAnchors.size() > 0){
				shortAnchorModel.setExtend(true);
			}else{
				shortAnchorModel.setExtend(false);
			}
			((VideoAnchorsViewHolder) holder).bind(shortAnchorModel);

			break;
		// The long-video row shares its layout with the short one. It explicitly shows the
		// subtitle container, which the short-video case never touches.
		case ANCHORS:
			final AnchorsModel anchorsModel =(AnchorsModel) subscribedData.get(position);
			final List<Anchor> anchors = anchorsModel.anchors;
			((VideoAnchorsViewHolder) holder).videoAnchorsLayoutBinding.subtitleContainer
					.setVisibility(View.VISIBLE);

			((VideoAnchorsViewHolder) holder).getBinding().subtitleContainer
					.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Asks for playback phase 2 on the first tap. It marks itself the selected row
					// and clears row 0's anchor model, but only when this row is not itself at
					// position 0.
					if(!anchorsModel.isPlaying()){
						if(playListener != null){
							playListener.play(2);
						}
						anchorsModel.setPlaying(true);
					}

					if(!anchorsModel.isExtend()){
						if(anchors.size() > 0){
							anchorsModel.setExtend(true);
						}
						expandPosition = 2;
						if(position > 0) {
							close(0);
						}
					}
				}
			});
			final ViewBindingCache viewCache =
					((VideoAnchorsViewHolder) holder).getViewCache();
			final ViewBindingCache timeViewCache =
					((VideoAnchorsViewHolder) holder).getTimeViewCache();

			for (int i= 0; i< anchors.size(); i++){
				final Anchor anchor = anchors.get(i);
				// Unlike the short-video loop, there is no single-anchor branch, but with one
				// anchor both tests hit index 0, so the result is the same.
				if(i ==0){
					anchor.first = true;
				}
				if(i == anchors.size() -1){
					anchor.last = true;
				}
				anchor.createVideoNode();
				final int index = i  ;
				// Same slot creator as the short-video row: it appends a background that seeks on
				// click and a 40 dp time node, and returns the time binding.
				final AnchorItemTimeLayoutBinding anchorItemTimeLayoutBinding =
						(AnchorItemTimeLayoutBinding)timeViewCache.get(i, new ViewBindingCache.DynamicCreator() {

					@Override
					public ViewDataBinding create() {
						AnchorItemBackgroundBinding anchorItemBackgroundBinding =AnchorItemBackgroundBinding.inflate(mLayoutInflater);
						anchorItemBackgroundBinding.anchorItemBackground
								.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								int seekSecond = anchor.second + anchor.minute * 60;

								if (playListener != null) {
									playListener.seekTo(seekSecond);
									mTracker.send(new HitBootBuilders.EventBuilder()
											.setAction("liveroom_anchor_video")
											.setValue(String.valueOf(index))
											.setAnchorType(String.valueOf(1))
											.build());

								}
							}
						});
						((VideoAnchorsViewHolder) holder).getBinding().backgroundContainer
								.addView(anchorItemBackgroundBinding.getRoot());

						AnchorItemTimeLayoutBinding  anchorItemTimeLayoutBinding =
								AnchorItemTimeLayoutBinding.inflate(mLayoutInflater);
						((VideoAnchorsViewHolder) holder).getBinding().timeNodeContainer
								.addView(anchorItemTimeLayoutBinding.getRoot());
						ViewGroup.LayoutParams params = anchorItemTimeLayoutBinding.getRoot().getLayoutParams();
						params.height = PlayUtils.dipToPixels(mContext , 40);
						anchorItemTimeLayoutBinding.getRoot().setLayoutParams(params);
						return anchorItemTimeLayoutBinding;
					}
				});
				anchorItemTimeLayoutBinding.setAnchor(anchor);

				final VideoAnchorItemLayoutBinding videoAnchorItemLayoutBinding = (VideoAnchorItemLayoutBinding)
						viewCache.get(i, new ViewBindingCache.DynamicCreator() {
					@Override
					public ViewDataBinding create() {
						VideoAnchorItemLayoutBinding  videoAnchorItemLayoutBinding1 = VideoAnchorItemLayoutBinding.inflate(mLayoutInflater);
						((VideoAnchorsViewHolder) holder).getBinding().videoContentContainer
								.addView(videoAnchorItemLayoutBinding1.getRoot());
						ViewGroup.LayoutParams params = videoAnchorItemLayoutBinding1.getRoot().getLayoutParams();
						params.height = PlayUtils.dipToPixels(mContext , 40);
						videoAnchorItemLayoutBinding1.getRoot().setLayoutParams(params);
						return videoAnchorItemLayoutBinding1;
					}
				});
				videoAnchorItemLayoutBinding.setAnchor(anchor);
			}
			// As with the short-video row: extended only when selected with expandPosition 2 and
			// holding at least one anchor.
			if(expandPosition == 2 && anchors.size() > 0){
				anchorsModel.setExtend(true);
			}else {
				anchorsModel.setExtend(false);
			}
			((VideoAnchorsViewHolder) holder).bind(anchorsModel);
			break;
		// This row appears only when subscribedData is empty. The text depends on whether the live
		// show is in progress. When the list or its show is null, the layout's own text stays.
		case VIEW_TYPE_NO_RESULTS:
			 if(liveContentList != null && liveContentList.getLiveShow() != null && liveContentList.getLiveShow().isInProgress()){
				((NoResultsViewHolder) holder)
						 .getNoLiveChatCellBinding()
								 .noResultsTextview
								 .setText(mContext.getResources().getString(R.string.no_results_in_multi_chat_room));
			}
			 if(liveContentList != null && liveContentList.getLiveShow() != null && !liveContentList.getLiveShow().isInProgress()){
				((NoResultsViewHolder) holder)
						.getNoLiveChatCellBinding()
						.noResultsTextview
						.setText(mContext.getResources().getString(R.string.no_results_waiting_for_wonderful));

			}
			break;
		// Builds one cell per FAQ and reuses cells cached by index, which are appended to
		// faqMastery when first created.
		case FAQ:
			final FAQsModel faqsModel = ((FAQsModel) subscribedData
					.get(position));
			final List<FAQModel> faqModels = faqsModel.objectList;

			ViewBindingCache viewBindingCache = ((FAQSViewHolder) holder)
					.getViewBindingCache();

			for (int i = 0; i < faqModels.size(); i++) {// 复用机制

				final FAQModel itemBinding = faqModels.get(i);

				final FaqCellBinding binding = (FaqCellBinding) viewBindingCache
						.get(i, new ViewBindingCache.DynamicCreator() {
							@Override
							public ViewDataBinding create() {
								FaqCellBinding faqCellBinding = FaqCellBinding
										.inflate(mLayoutInflater);
								((FAQSViewHolder) holder).getBinding().faqMastery
										.addView(faqCellBinding.getRoot());
								return faqCellBinding;
							}
						});

				ForegroundColorSpan redColor = new ForegroundColorSpan(
						mContext.getResources()
								.getColor(R.color.bolo_red));

				ForegroundColorSpan blackColor = new ForegroundColorSpan(
						mContext.getResources()
								.getColor(R.color.bolo_black));
				ForegroundColorSpan greyColor = new ForegroundColorSpan(
						Color.parseColor("#959595"));

				// The answer text gets the "A:" label in red, over characters 0 and 1. Everything
				// from index 2 on is grey, including the two backspace characters. For an answer
				// "Yes", the grey span covers indices 2 to 6.
				SpannableStringBuilder answerSpannableString = new SpannableStringBuilder(
						"A:" + '\b' + '\b' + itemBinding.answer);
				answerSpannableString.setSpan(redColor, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				answerSpannableString.setSpan(greyColor, 2,
						answerSpannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Built the same way as the answer, with the "Q:" label in red and the question in
				// black.
				SpannableStringBuilder questionSpannableString = new SpannableStringBuilder(
						"Q:" + '\b' + '\b' + itemBinding.question);
				questionSpannableString.setSpan(redColor, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				questionSpannableString.setSpan(blackColor, 2,
						questionSpannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				itemBinding.setAnswerString(answerSpannableString);
				itemBinding.setQuestionString(questionSpannableString);

				binding.setFaqModel(itemBinding);
				// Applies the new model at once, so a reused cell does not show the previous FAQ
				// for a frame.
				binding.executePendingBindings();
			}
			break;
		// Shows "close" while history is expanded or when this row is at the top, and "expand"
		// otherwise. The model's expand flag mirrors that choice so the click handler can toggle
		// it.
		case EXPAND_HISTORY:
			final ExpandableHistoryModel expandHistoryModel = (ExpandableHistoryModel) subscribedData.get(position);
			final View cell = ((ExpandHistoryViewHolder) holder).getCell();
			final TextView textView = (TextView) cell.findViewById(R.id.expand_text);

			// Binding this row while history is expanded, or when it sits at position 0, appends
			// the history items to subscribedData, once, and requests a full refresh. Both are
			// posted, since RecyclerView refuses a notify during the layout that binds this row.
			if(isHistoryExpanded || position == 0){
				expandHistoryModel.expand = true;
				cell.post(new Runnable() {
					@Override
					public void run() {
						// The containsAll check stops repeated binds from appending the history
						// twice. An empty history list passes the check, so nothing is added.
						if (!subscribedData.containsAll(liveContentList.getItems())) {
							subscribedData.addAll(liveContentList.getItems());
							notifyDataSetChanged();
						}
					}
				});
				textView.setText(mContext.getResources().getString(R.string.close_text));
			}else{
				expandHistoryModel.expand = false;
				textView.setText(mContext.getResources().getString(R.string.expand_text));
			}

			// Expanding appends the history items to the end of the list; collapsing removes every
			// row equal to one of them. The size is taken before the change, so the listener gets
			// the index where history starts.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					expandHistoryModel.expand = !expandHistoryModel.expand;
					int position = subscribedData.size();
					if(expandHistoryModel.expand){
						isHistoryExpanded = true;
						textView.setText(mContext.getResources().getString(R.string.close_text));
						subscribedData.addAll(liveContentList.getItems());
					}else {
						isHistoryExpanded = false;
						textView.setText(mContext.getResources().getString(R.string.expand_text));
						subscribedData.removeAll(liveContentList.getItems());
					}
					if(expandableListener != null){
						expandableListener.onChanged(expandHistoryModel.expand, position);
					}
					// Redraws everything, because rows were added or removed in bulk.
					notifyDataSetChanged();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * An empty list maps position 0 to the placeholder. Otherwise the type comes from the item's
	 * class.
	 */
	@Override
	public int getItemViewType(int position) {
		if ((subscribedData.size() == 0) && position == 0) {
			return VIEW_TYPE_NO_RESULTS;
		}
		Object object = subscribedData.get(position);
		int viewType = DEFAULT;
		if(headData.size() >0 && liveContentList != null && liveContentList.getItems().size() > 0 && position >= headData.size()){
			liveContentList.getItem(position - headData.size());
		}

		// Sender comes first: a message whose sender_key equals the stored user id is the user's
		// own, even if it is flagged as merchant. It is treated as someone else's when no user id
		// is stored.
		if (object instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) object;
			if (BolomePreferences.userId.get() != null && BolomePreferences.userId.get().equals(textMessage.sender_key)) {
				viewType = TALK_TO;
			} else if (textMessage.isMerchant()) {
				viewType = TALK_MERCHANT;
			} else {
				viewType = TALK_FROM;
			}
		}else if(object instanceof AnchorsModel){
			AnchorsModel anchorsModel = (AnchorsModel) object;
			// Only VideoType.SHORT picks the short-video layout; every other video type uses the
			// long one.
			if(anchorsModel.videoType ==VideoType.SHORT) {
				viewType = SHORT_ANCHORS;//短视频
			}else {
				viewType = ANCHORS; //长视频
			}
		}else if(object instanceof FAQsModel){
			viewType = FAQ;
		}else if(object instanceof ExpandableHistoryModel){
			viewType = EXPAND_HISTORY;
        }else if(object instanceof ChatHistory){
			TextMessage textMessage = ((ChatHistory)object).textMessage;
			if (BolomePreferences.userId.get() != null && BolomePreferences.userId.get().equals(textMessage.sender_key)) {
				viewType = TALK_TO_HISTORY;
			} else if (textMessage.isMerchant()) {
				viewType = TALK_MERCHANT_HISTORY;
			} else {
				viewType = TALK_FROM_HISTORY;
			}
		}
		return viewType;
	}

	/**
	 * Never returns less than 1, so the placeholder row has a slot when the list is empty.
	 */
	@Override
	public int getItemCount() {
		int ret = subscribedData.size();
		if (ret == 0) {
			ret = 1;
		}
		return ret;
	}

	public void setPlayListener(PlayListener listener) {
		this.playListener = listener;
	}

	public void setExpandableListener(ExpandableListener listener) {
		this.expandableListener = listener;
	}

	/**
	 * play receives 1 from the short-video header and 2 from the long-video header; seekTo
	 * receives the anchor offset in seconds.
	 */
	public interface PlayListener {
		public void play(int phase);

		public void seekTo(int seconds);
	}

	/**
	 * Appends one row at the end and redraws the whole list.
	 */
	public void addObject(Object item) {
		subscribedData.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Each chat holder keeps its binding; bind sets the message and executes it right away, so
	 * recycled rows never show stale text.
	 */
	static class TalkFromViewHolder extends RecyclerView.ViewHolder {
		TalkFromLayoutBinding binding;

		public TalkFromViewHolder(TalkFromLayoutBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(TextMessage load) {
			binding.setLoad(load);
			binding.executePendingBindings();
		}

		public TalkFromLayoutBinding getBinding() {
			return binding;
		}
	}

	static class TalkToViewHolder extends RecyclerView.ViewHolder {
		TalkToLayoutBinding binding;

		public TalkToViewHolder(TalkToLayoutBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(TextMessage load) {
			binding.setLoad(load);
			binding.executePendingBindings();
		}

		public TalkToLayoutBinding getBinding() {
			return binding;
		}
	}

	static class TalkServerViewHolder extends RecyclerView.ViewHolder {
		TalkResponseLayoutBinding binding;

		public TalkServerViewHolder(TalkResponseLayoutBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(TextMessage load) {
			binding.setLoad(load);
			binding.executePendingBindings();
		}

		public TalkResponseLayoutBinding getBinding() {
			return binding;
		}
	}

	/**
	 * Keeps the placeholder binding so the bind step can swap its text.
	 */
	static class NoResultsViewHolder extends RecyclerView.ViewHolder {

		private NoLiveChatCellBinding noLiveChatCellBinding;

		public NoResultsViewHolder(NoLiveChatCellBinding binding) {
			super(binding.getRoot());
			this.noLiveChatCellBinding = binding;
		}

		public NoLiveChatCellBinding getNoLiveChatCellBinding() {
			return this.noLiveChatCellBinding;
		}

	}

	/**
	 * The two caches belong to the holder, so slot views created for one anchor list stay inside
	 * this holder's containers and are reused when it is recycled.
	 */
	static class VideoAnchorsViewHolder extends RecyclerView.ViewHolder {

		VideoAnchorsLayoutBinding videoAnchorsLayoutBinding;
		ViewBindingCache viewCache;
		ViewBindingCache timeCache;

		public VideoAnchorsViewHolder(
				VideoAnchorsLayoutBinding videoAnchorsLayoutBinding) {
			super(videoAnchorsLayoutBinding.getRoot());

			this.videoAnchorsLayoutBinding = videoAnchorsLayoutBinding;
			viewCache = new ViewBindingCache();
			timeCache = new ViewBindingCache();
		}

		public void bind(AnchorsModel anchorsModel) {
			videoAnchorsLayoutBinding.setAnchorModel(anchorsModel);
			videoAnchorsLayoutBinding.executePendingBindings();
		}

		public ViewBindingCache getViewCache() {
			return viewCache;
		}

		public ViewBindingCache getTimeViewCache() {
			return timeCache;
		}

		public VideoAnchorsLayoutBinding getBinding() {
			return videoAnchorsLayoutBinding;
		}
	}

	/**
	 * The cache keeps FAQ cells already added to faqMastery, reused by index across binds.
	 */
	static class FAQSViewHolder extends RecyclerView.ViewHolder {

		FaqsLayoutBinding faqsLayoutBinding;
		ViewBindingCache viewBindingCache;

		public FAQSViewHolder(FaqsLayoutBinding faqsLayoutBinding) {
			super(faqsLayoutBinding.getRoot());
			this.faqsLayoutBinding = faqsLayoutBinding;
			viewBindingCache = new ViewBindingCache();
		}

		public FaqsLayoutBinding getBinding() {
			return faqsLayoutBinding;
		}

		public ViewBindingCache getViewBindingCache() {
			return viewBindingCache;

		}
	}

	/**
	 * Holds the plain inflated row; the expand text is found by id on each bind.
	 */
	static class ExpandHistoryViewHolder extends RecyclerView.ViewHolder {

		private View view;
		public ExpandHistoryViewHolder(View itemView) {
			super(itemView);
			view = itemView;
		}

		public View getCell() {
			return view;
		}
	}
	/**
	 * Drops the listeners, rows, head items and content list. Afterwards the adapter reports a
	 * single placeholder row.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		playListener = null;
		subscribedData.clear();
		headData.clear();
		liveContentList = null;
		expandableListener = null;
	}
}
