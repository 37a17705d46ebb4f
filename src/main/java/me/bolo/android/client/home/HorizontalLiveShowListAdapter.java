/*
 * Shows live shows as a horizontal list of cards and keeps each card's countdown, buttons and
 * subscription controls current. getItemViewType picks one of six view types from whether a show
 * is in progress, its subscription status, and whether it is the last row; onCreateViewHolder and
 * onBindViewHolder map each type to one of three holder classes. Holders for shows that are not in
 * progress run a countdown timer and are registered at creation, so the host's visibility calls
 * (notifyVisibleItemScopeChanged, notifyOwnViewStatusChanged) can start or cancel their timers.
 * Data enters through update and updateLiveShow, and subscribe routes a reservation through one
 * shared LiveSubscriptionModel and the subscription dialog.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.HomeInLiveListCellBinding;
import me.bolo.android.client.databinding.HomeInLiveSubscribedListCellBinding;
import me.bolo.android.client.databinding.HomeLiveListCellBinding;
import me.bolo.android.client.fragments.LiveShowSubscriptionDialog;
import me.bolo.android.client.fragments.SubscriptionInstructionDialogFragment;
import me.bolo.android.client.home.view.ViewVisibleScopeListener;
import me.bolo.android.client.live.model.LiveShowSubscribe;
import me.bolo.android.client.live.model.LiveShowSubscriptionStatus;
import me.bolo.android.client.live.model.LiveSubscriptionModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.subscriber.HomeLiveShowSubscriber;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.BoloCountDownTimer;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.HtmlStringBuilder;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.PostControllerListener;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;
import me.bolo.android.utils.Utils;

/**
 * Acts as the subscriber for list data (update, updateLiveShow) and for subscription requests
 * (subscribe); the session and data-changed callbacks do nothing here.
 */
public class HorizontalLiveShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		HomeLiveShowSubscriber, LiveShowViewModelSubscriber, LiveShowSubscribe {

	/**
	 * View types: NORMAL for shows not in progress, PROGRESS_* for in-progress shows split by
	 * status 2 versus any other, and LAST_* for the same three cases on the final row, which
	 * inflate the same layouts but get an 8 dp right margin.
	 */
	private static final int NORMAL_LAYOUT = 0;
	private static final int PROGRESS_SUBSCRIBED_LAYOUT = 1;
	private static final int PROGRESS_UN_SUBSCRIBED_LAYOUT = 2;
	private static final int LAST_SUBSCRIBED_LAYOUT = 3;
	private static final int LAST_NORMAL_LAYOUT = 4;
	private static final int LAST_UN_SUBSCRIBED_LAYOUT = 5;

	private Context context;
	private List<LiveShow> liveShows;

	/**
	 * Scratch field shared by type lookup and binding; it holds the status of whichever show was
	 * examined last, so each reader sets it just before using it.
	 */
	private int liveSubscribedStatus;
	private LoginResultListener loginResultListener;

	/**
	 * One model for the whole adapter; the constructor registers the adapter as a listener, and
	 * each subscribe call points it at the chosen show and also adds the dialog.
	 */
	private LiveSubscriptionModel liveSubscriptionModel;

	/**
	 * The context is cast to MainActivity here and in click handlers, so passing any other Context
	 * throws ClassCastException.
	 */
	public HorizontalLiveShowListAdapter(Context context) {
		this.context = context;
		liveSubscriptionModel = new LiveSubscriptionModel();
		liveSubscriptionModel.setBolomeApi(((MainActivity) context).getBolomeApi());
		liveSubscriptionModel.addDataChangedListener(this);

		viewVisibleScopeListeners = new ArrayList<>();
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	/**
	 * Kept only to be handed to the subscription dialog in subscribe; onDestroyView clears it.
	 */
	public void setLoinCallBack(LoginResultListener loginResultListener) {
		this.loginResultListener = loginResultListener;
	}

	/**
	 * With no list the type falls back to NORMAL; otherwise the last index uses the LAST_*
	 * mapping. Example: with 3 shows, an in-progress show with status 2 at position 2 gives
	 * LAST_SUBSCRIBED_LAYOUT, while the same show at position 0 gives PROGRESS_SUBSCRIBED_LAYOUT.
	 */
	private int getLayoutType(int position) {
		int type = NORMAL_LAYOUT;
		if (liveShows == null) {
			return type;
		}
		LiveShow liveShow = liveShows.get(position);
		if (position == liveShows.size() - 1) {
			type = findTypeByLastLiveShowStatus(liveShow);
		} else {
			type = findTypeByLiveShowStatus(liveShow);
		}
		return type;
	}

	/**
	 * A show not in progress maps to NORMAL whatever its status; an in-progress show maps to the
	 * subscribed layout only for status 2, and to the un-subscribed layout for every other status.
	 */
	private int findTypeByLiveShowStatus(LiveShow liveShow) {
		int rType;
		if (liveShow.isInProgress()) {
			liveSubscribedStatus = LiveShowSubscriptionStatus.getSubscriptionStatus(liveShow);
			switch (liveSubscribedStatus) {
				case 2: // already subscribed
					rType = PROGRESS_SUBSCRIBED_LAYOUT;
					break;
				default:
					rType = PROGRESS_UN_SUBSCRIBED_LAYOUT;
					break;
			}
		} else {
			rType = NORMAL_LAYOUT;
		}
		return rType;
	}

	/**
	 * Same mapping as findTypeByLiveShowStatus, but returning the LAST_* variants for the final
	 * row.
	 */
	private int findTypeByLastLiveShowStatus(LiveShow liveShow) {
		int rType;
		if (liveShow.isInProgress()) {
			liveSubscribedStatus = LiveShowSubscriptionStatus.getSubscriptionStatus(liveShow);
			switch (liveSubscribedStatus) {
				case 2: // already subscribed
					rType = LAST_SUBSCRIBED_LAYOUT;
					break;
				default:
					rType = LAST_UN_SUBSCRIBED_LAYOUT;
					break;
			}
		} else {
			rType = LAST_NORMAL_LAYOUT;
		}
		return rType;
	}

	/**
	 * Computed fresh on each call from the show's current state, so after updateLiveShow changes a
	 * show's progress or status, the row can move to a different holder type on the next bind.
	 */
	@Override
	public int getItemViewType(int position) {
		return getLayoutType(position);
	}

	/**
	 * RecyclerView calls this once per new holder of a given type; because it reuses holders only
	 * within the same type, the right margin given to LAST_* cells never reaches cells of other
	 * types.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (viewType) {
			case PROGRESS_SUBSCRIBED_LAYOUT:
				HomeInLiveSubscribedListCellBinding homeInliveSubscribedListCellBinding = DataBindingUtil
						.inflate(inflater, R.layout.home_in_live_subscribed_list_cell, parent, false);
				holder = new LiveSubscribedViewHolder(homeInliveSubscribedListCellBinding);
				break;

			case PROGRESS_UN_SUBSCRIBED_LAYOUT:
				HomeInLiveListCellBinding homeInLiveListCellBinding = DataBindingUtil.inflate(inflater,
						R.layout.home_in_live_list_cell, parent, false);
				holder = new LiveShowUnSubscribedViewHolder(homeInLiveListCellBinding);
				break;

			case LAST_SUBSCRIBED_LAYOUT:
				HomeInLiveSubscribedListCellBinding mHomeInLiveSubscribedListCellBinding = DataBindingUtil.inflate(
						inflater, R.layout.home_in_live_subscribed_list_cell, parent, false);
				// The margin is set once at inflation, before the holder wraps the binding, so
				// binding never needs to adjust it again.
				calculateLastLayoutMargins(mHomeInLiveSubscribedListCellBinding.liveShowMainContainer);
				holder = new LiveSubscribedViewHolder(mHomeInLiveSubscribedListCellBinding);
				break;
			case LAST_NORMAL_LAYOUT:
				HomeLiveListCellBinding mHomeLiveListCellBinding = DataBindingUtil.inflate(inflater,
						R.layout.home_live_list_cell, parent, false);
				calculateLastLayoutMargins(mHomeLiveListCellBinding.liveShowMainContainer);

				NormalViewHolder lastNormalViewHolder = new NormalViewHolder(mHomeLiveListCellBinding);
				// Registered so the host's scroll and visibility calls reach this holder's
				// countdown timer; only holders for shows not in progress are added.
				viewVisibleScopeListeners.add(lastNormalViewHolder);
				holder = lastNormalViewHolder;
				break;
			case LAST_UN_SUBSCRIBED_LAYOUT:
				HomeInLiveListCellBinding mHomeInLiveListCellBinding = DataBindingUtil.inflate(inflater,
						R.layout.home_in_live_list_cell, parent, false);
				calculateLastLayoutMargins(mHomeInLiveListCellBinding.liveShowMainContainer);
				holder = new LiveShowUnSubscribedViewHolder(mHomeInLiveListCellBinding);
				break;
			case NORMAL_LAYOUT:
				HomeLiveListCellBinding homeLiveListCellBinding = DataBindingUtil.inflate(inflater,
						R.layout.home_live_list_cell, parent, false);
				NormalViewHolder normalViewHolder = new NormalViewHolder(homeLiveListCellBinding);
				viewVisibleScopeListeners.add(normalViewHolder);
				holder = normalViewHolder;
				break;
			// getLayoutType only returns the six values above, and a holder created here is not
			// added to the visibility listeners.
			default:
				HomeLiveListCellBinding mHomeLiveListCellBindingDefault = DataBindingUtil.inflate(inflater,
						R.layout.home_live_list_cell, parent, false);
				holder = new NormalViewHolder(mHomeLiveListCellBindingDefault);
				break;
		}
		return holder;
	}

	/**
	 * Keeps the left, top and bottom margins and replaces the right one with 8 dp in pixels; the
	 * view's layout params must be MarginLayoutParams or the cast throws.
	 */
	private void calculateLastLayoutMargins(View view) {
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		marginLayoutParams
				.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
						Utils.dipToPixels(context, 8), marginLayoutParams.bottomMargin);
		view.setLayoutParams(marginLayoutParams);
	}

	/**
	 * Card for a show in its trailer or after it, showing a countdown and either reservation
	 * controls or a replay prompt. It records the position it was last bound at so visibility
	 * callbacks can decide whether its timer should run.
	 */
	public final class NormalViewHolder extends RecyclerView.ViewHolder implements ViewVisibleScopeListener {
		private LiveShow liveShow;
		private HomeLiveListCellBinding homeLiveListCellBinding;
		/**
		 * Stays -1 until displayData runs; the visibility callbacks return early while it is -1.
		 */
		private int position = -1;
		/**
		 * Null whenever no timer is running; every cancel also nulls it, because
		 * startCountDownTimer only creates a timer when this is null.
		 */
		private BoloCountDownTimer<LiveShow> boloCountDownTimer;

		public NormalViewHolder(HomeLiveListCellBinding homeLiveListCellBinding) {
			super(homeLiveListCellBinding.getRoot());
			this.homeLiveListCellBinding = homeLiveListCellBinding;

		}

		public void bindModel(LiveShow liveShow) {
			// A recycled cell drops the timer of the show it held, so the next start counts down
			// to the new show's time.
			if (boloCountDownTimer != null && this.liveShow != liveShow) {
				boloCountDownTimer.cancel();
				boloCountDownTimer = null;
			}
			this.liveShow = liveShow;
		}

		/**
		 * Must run after bindModel, since every field it reads comes from the bound show. Both
		 * click targets first go to the live room; status cases 1, 4 and 5 then replace the
		 * button's listener, so other statuses and replays keep the room navigation.
		 */
		public void displayData(final int position) {
			this.position = position;
			homeLiveListCellBinding.liveShowLocation.setText(liveShow.address);
			homeLiveListCellBinding.liveShowMainContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			homeLiveListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			// Runs before the status branch; if this holder still has a timer for the same show,
			// the timer keeps running.
			startCountDownTimer(liveShow, position);

			// Reset to visible on every bind because case 6 and the replay branch hide it, and a
			// recycled card would otherwise keep it hidden.
			homeLiveListCellBinding.subscribedStatusText.setVisibility(View.VISIBLE);

			mImageDelegate.loadCustomLogo(homeLiveListCellBinding.nationalFlag, liveShow.flagIcon,
					new PostControllerListener(homeLiveListCellBinding.nationalFlag, 0, PlayUtils.dipToPixels(
							context, 21), true));
			mImageDelegate.loadBanner(homeLiveListCellBinding.liveShowPoster, liveShow.homePoster);

			// Read again here instead of reusing the value from type lookup, since lookups for
			// other positions may have overwritten the shared field since then.
			liveSubscribedStatus = LiveShowSubscriptionStatus.getSubscriptionStatus(liveShow);

			// Only shows not in progress reach this holder, so the else branch covers shows that
			// are neither in trailer nor in progress.
			if (liveShow.isInTrailer()) {
				homeLiveListCellBinding.liveShowStatusTitle.setText(R.string.start_count_down);
				homeLiveListCellBinding.liveShowStatusTag.setImageResource(R.drawable.tag_broadcast_card);
				homeLiveListCellBinding.doSth.setBackgroundResource(R.drawable.btn_blue);
				switch (liveSubscribedStatus) {
					case 1: // reservations full
						homeLiveListCellBinding.subscribedStatusText.setCompoundDrawables(null, null, null, null);
						homeLiveListCellBinding.subscribedStatusText.setTextColor(context.getResources().getColor(
								R.color.darkgrey));
						homeLiveListCellBinding.subscribedStatusText.setText(context.getResources().getText(
								R.string.reserved_full));
						homeLiveListCellBinding.doSth.setText(context.getResources().getString(
								R.string.subscription_instruction));
						// Replaces the go-to-room listener, so the button opens the subscription
						// instruction dialog for this show instead.
						homeLiveListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new SubscriptionInstructionDialogFragment.Builder();
								SubscriptionInstructionDialogFragment.Builder.delegate().show(liveShow,
										((MainActivity) context).getSupportFragmentManager());
							}
						});
						break;

					case 2: // already subscribed
						homeLiveListCellBinding.subscribedStatusText.setCompoundDrawables(context.getResources()
								.getDrawable(R.drawable.ic_tick_blue), null, null, null);
						homeLiveListCellBinding.subscribedStatusText.setTextColor(context.getResources().getColor(
								R.color.bolo_blue));
						homeLiveListCellBinding.subscribedStatusText.setText(context.getResources().getString(
								R.string.already_reserve));
						homeLiveListCellBinding.doSth.setText(context.getResources().getString(R.string.go_and_see));
						break;

					case 4: // can subscribe, with a booking limit
						// Reservation goes through the adapter's subscribe, which opens the
						// subscription dialog on the shared model.
						homeLiveListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								subscribe(liveShow);
							}
						});
						homeLiveListCellBinding.doSth.setText(context.getResources().getString(
								R.string.reserve_live_show));
						homeLiveListCellBinding.subscribedStatusText.setCompoundDrawables(null, null, null, null);
						// Builds "reserved_total" text for the booked count followed by "/limit",
						// coloured as two spans. This case reads booking without a null check, so
						// it needs booking present.
						String firstColorString = context.getString(R.string.reserved_total,
								liveShow.booking.bookingTotal);
						String secondColorString = "/" + liveShow.booking.limitCount;
						SpannableStringBuilder ssb = new SpannableStringBuilder(firstColorString + secondColorString);
						// Fewer than 10 places left turns the count red, otherwise blue; the
						// "/limit" part is always dark grey. Example: total 95, limit 100 leaves
						// 5, so red; total 50 leaves 50, so blue.
						if (liveShow.booking.limitCount - liveShow.booking.bookingTotal < 10) {
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bolo_red)), 0,
									firstColorString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							ssb.setSpan(
									new ForegroundColorSpan(context.getResources().getColor(R.color.darkgrey)),
									firstColorString.length(),
									(firstColorString.length() + secondColorString.length()),
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						} else {
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bolo_blue)), 0,
									firstColorString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							ssb.setSpan(
									new ForegroundColorSpan(context.getResources().getColor(R.color.darkgrey)),
									firstColorString.length(),
									(firstColorString.length() + secondColorString.length()),
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						homeLiveListCellBinding.subscribedStatusText.setText(ssb);
						break;

					case 5: // can subscribe, booking may be missing
						homeLiveListCellBinding.subscribedStatusText.setTextColor(context.getResources().getColor(
								R.color.bolo_blue));
						homeLiveListCellBinding.subscribedStatusText.setText(context.getString(R.string.reserved_total,
								liveShow.booking == null ? 0 : liveShow.booking.bookingTotal));
						homeLiveListCellBinding.doSth.setText(context.getResources().getString(
								R.string.reserve_live_show));
						homeLiveListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								subscribe(liveShow);
							}
						});
						break;

					case 6:
						homeLiveListCellBinding.subscribedStatusText.setVisibility(View.GONE);
						homeLiveListCellBinding.doSth.setText(R.string.go_and_see);
						break;
				}
			} else {
				homeLiveListCellBinding.liveShowStatusTitle.setText(R.string.still_have_chance);
				homeLiveListCellBinding.liveShowStatusTag.setImageResource(R.drawable.tag_replay_card);
				homeLiveListCellBinding.doSth.setBackgroundResource(R.drawable.btn_yellow);
				homeLiveListCellBinding.doSth.setText(context.getResources().getString(R.string.snapping_sales));
				homeLiveListCellBinding.subscribedStatusText.setVisibility(View.GONE);
			}

			// Applies the data binding now so a recycled card does not show the previous show's
			// values until the next frame.
			homeLiveListCellBinding.executePendingBindings();
		}

		/**
		 * Trailer shows count from startDate and fill the days field; other shows use dueDate
		 * unless over, and an over show leaves millis at 0, so h/m/s are formatted from zero.
		 * Dates are seconds and are multiplied by 1000 to get milliseconds.
		 */
		private void displayInitialTime(LiveShow liveShow) {
			long millis = 0;

			if (liveShow.isInTrailer()) {
				millis = liveShow.startDate * 1000L;
				String formatDays = TimeConversionUtil.convertToDays(millis)
						+ HtmlStringBuilder.buildSmallSize(context.getResources().getString(R.string.day_unit))
								.toString();
				homeLiveListCellBinding.days.setText(Html.fromHtml(formatDays));
			} else {
				if (liveShow.isOver() == false) {
					millis = liveShow.dueDate * 1000L;

				}
			}
			homeLiveListCellBinding.hours.setText(TimeConversionUtil.getString(millis, "h"));
			homeLiveListCellBinding.minutes.setText(TimeConversionUtil.getString(millis, "m"));
			homeLiveListCellBinding.seconds.setText(TimeConversionUtil.getString(millis, "s"));
		}

		/**
		 * Called on each timer tick. The days field's filled style and the first separator are
		 * reset first, then overridden only when convertToDays gives a positive count, so a card
		 * that drops below one day switches style on its next tick.
		 */
		private void updateCountDownTime(long millis) {
			homeLiveListCellBinding.days.setTextColor(context.getResources().getColor(R.color.white_text));
			homeLiveListCellBinding.days.setBackgroundResource(R.drawable.bg_grey_fill);

			homeLiveListCellBinding.punctuationFirst.setVisibility(View.VISIBLE);

			int days = TimeConversionUtil.convertToDays(millis);
			if (days > 0) {
				homeLiveListCellBinding.punctuationFirst.setVisibility(View.INVISIBLE);

				homeLiveListCellBinding.days.setTextColor(context.getResources().getColor(R.color.bolo_light_black));
				homeLiveListCellBinding.days.setBackgroundResource(R.drawable.bg_grey_stroke);

				String formatDays = days
						+ HtmlStringBuilder.buildSmallSize(context.getResources().getString(R.string.day_unit))
								.toString();
				homeLiveListCellBinding.days.setText(Html.fromHtml(formatDays));

				homeLiveListCellBinding.hours.setText(TimeConversionUtil.getString(millis, "h"));
				homeLiveListCellBinding.minutes.setText(TimeConversionUtil.getString(millis, "m"));
				homeLiveListCellBinding.seconds.setText(TimeConversionUtil.getString(millis, "s"));
			} else {
				// Less than a day left: shift the fields to show h/m/s/ms
				homeLiveListCellBinding.days.setText(TimeConversionUtil.getString(millis, "h"));
				homeLiveListCellBinding.hours.setText(TimeConversionUtil.getString(millis, "m"));
				homeLiveListCellBinding.minutes.setText(TimeConversionUtil.getString(millis, "s"));
				homeLiveListCellBinding.seconds.setText(TimeConversionUtil.getString(millis, "ms"));
			}
		}

		/**
		 * Only shows not in progress get a timer. Remaining time is the trailer's startDate, or
		 * otherwise dueDate, converted from seconds to milliseconds, minus now; it is not clamped,
		 * so a past date gives a negative value that goes to the timer as is. Example: startDate
		 * 1000 s ahead gives 1,000,000 ms.
		 */
		private void startCountDownTimer(LiveShow liveShow, int position) {
			if (liveShow.isInProgress() == false) {
				long leftTime = 0L;
				if (liveShow.isInTrailer()) {
					leftTime = liveShow.startDate * 1000L - System.currentTimeMillis();
				} else {
					leftTime = liveShow.dueDate * 1000L - System.currentTimeMillis();
				}
				// A timer is created only when none is held. Repeated calls from binds and
				// visibility callbacks of the same show leave an existing timer running unchanged.
				if (boloCountDownTimer == null) {
					// Ticks every 100 ms, which lets the under-one-day layout refresh its
					// millisecond field; onFinish does nothing, so the card keeps its last tick.
					boloCountDownTimer = new BoloCountDownTimer<LiveShow>(leftTime, 100L, liveShow);
					boloCountDownTimer.addListener(new BoloCountDownTimer.CountDown<LiveShow>() {
						@Override
						public void onTick(long millisUntilFinished) {
							updateCountDownTime(millisUntilFinished);
						}

						@Override
						public void onFinish(LiveShow model) {

						}
					});
					boloCountDownTimer.start();
				}
			}
		}

		/**
		 * Bounds are inclusive. Example: range 0 to 2 with this holder last bound at position 3
		 * cancels its timer; at position 2 the timer starts, or is left running if one exists.
		 */
		@Override
		public void visibleItemViewScope(int firstPosition, int lastPosition) {
			if (position >= firstPosition && position <= lastPosition) {
				if (liveShow == null || position == -1) {
					return;
				}
				startCountDownTimer(liveShow, position);
			} else {
				if (boloCountDownTimer != null) {
					boloCountDownTimer.cancel();
					boloCountDownTimer = null;
				}
			}

		}

		@Override
		public void parentViewVisible(boolean visible, int firstVisibleItemPosition, int lastVisibleItemPosition) {
			if (!visible) {
				if (boloCountDownTimer != null) {
					boloCountDownTimer.cancel();
					boloCountDownTimer = null;
				}
			} else {
				if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
					if (liveShow == null || position == -1) {
						return;
					}
					startCountDownTimer(liveShow, position);
				} else {
					if (boloCountDownTimer != null) {
						boloCountDownTimer.cancel();
						boloCountDownTimer = null;
					}
				}
			}
		}

	}

	/**
	 * Card for an in-progress show whose status is anything other than 2; it has no timer, and
	 * both the button and the card open the live room.
	 */
	public final class LiveShowUnSubscribedViewHolder extends RecyclerView.ViewHolder {
		private LiveShow liveShow;
		private HomeInLiveListCellBinding homeInLiveListCellBinding;

		public LiveShowUnSubscribedViewHolder(HomeInLiveListCellBinding homeInLiveListCellBinding) {
			super(homeInLiveListCellBinding.getRoot());
			this.homeInLiveListCellBinding = homeInLiveListCellBinding;
		}

		/**
		 * Sets the binding's show variable as well as the field, so layout expressions and the
		 * manual setters in displayData read the same show.
		 */
		public void bindModel(LiveShow liveShow) {
			homeInLiveListCellBinding.setLiveShow(liveShow);
			this.liveShow = liveShow;
		}

		public void displayData() {
			homeInLiveListCellBinding.liveShowLocation.setText(liveShow.address);
			homeInLiveListCellBinding.liveShowStatusTitle.setText(String.format(
					context.getString(R.string.reserved_number_format), liveShow.attendTotal));
			homeInLiveListCellBinding.doSth.setBackgroundResource(R.drawable.red_btn_selector);

			homeInLiveListCellBinding.liveShowStatusTag.setImageResource(R.drawable.tag_live_card);
			homeInLiveListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			homeInLiveListCellBinding.liveShowMainContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			mImageDelegate.loadCustomLogo(homeInLiveListCellBinding.nationalFlag, liveShow.flagIcon,
					new PostControllerListener(homeInLiveListCellBinding.nationalFlag, 0, PlayUtils.dipToPixels(
							context, 21), true));
			mImageDelegate.loadBanner(homeInLiveListCellBinding.liveShowPoster, liveShow.homePoster);

			homeInLiveListCellBinding.executePendingBindings();
		}
	}

	/**
	 * Card for an in-progress show with status 2. displayData reads booking.bookedTitle, so a show
	 * bound here needs a booking.
	 */
	public final class LiveSubscribedViewHolder extends RecyclerView.ViewHolder {
		private LiveShow liveShow;
		private HomeInLiveSubscribedListCellBinding homeInLiveSubscribedListCellBinding;

		public LiveSubscribedViewHolder(HomeInLiveSubscribedListCellBinding homeInLiveSubscribedListCellBinding) {
			super(homeInLiveSubscribedListCellBinding.getRoot());
			this.homeInLiveSubscribedListCellBinding = homeInLiveSubscribedListCellBinding;
		}

		public void bindModel(LiveShow liveShow) {
			homeInLiveSubscribedListCellBinding.setLiveShow(liveShow);
			this.liveShow = liveShow;
		}

		public void displayData() {
			homeInLiveSubscribedListCellBinding.liveShowLocation.setText(liveShow.address);
			homeInLiveSubscribedListCellBinding.liveShowStatusTitle.setText(String.format(
					context.getString(R.string.reserved_number_format), liveShow.attendTotal));
			homeInLiveSubscribedListCellBinding.subscribedStatusTitle.setText(liveShow.booking.bookedTitle);

			homeInLiveSubscribedListCellBinding.liveShowStatusTag.setImageResource(R.drawable.tag_live_card);
			homeInLiveSubscribedListCellBinding.doSth.setBackgroundResource(R.drawable.red_btn_selector);
			homeInLiveSubscribedListCellBinding.doSth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			homeInLiveSubscribedListCellBinding.liveShowMainContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.home_subscribe, "",
							DataAnalyticsUtil.TargetType.live_show, liveShow.id);
					((MainActivity) context).getNavigationManager().goToLiveRoom(liveShow.id);
				}
			});

			mImageDelegate.loadCustomLogo(homeInLiveSubscribedListCellBinding.nationalFlag, liveShow.flagIcon,
					new PostControllerListener(homeInLiveSubscribedListCellBinding.nationalFlag, 0, PlayUtils.dipToPixels(
							context, 21), true));
			mImageDelegate.loadBanner(homeInLiveSubscribedListCellBinding.liveShowPoster, liveShow.homePoster);
			homeInLiveSubscribedListCellBinding.subscribedStatusTitle.setText(liveShow.booking.bookedTitle);
			homeInLiveSubscribedListCellBinding.executePendingBindings();
		}
	}

	/**
	 * The holder is cast to the class that matches the type recomputed here, which assumes the
	 * show's state still gives the type RecyclerView used to pick this holder; the
	 * notifyDataSetChanged calls in update and updateLiveShow keep the two in step.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (liveShows == null || liveShows.size() <= 0) {
			return;
		}

		LiveShow liveShow = liveShows.get(position);
		int viewType = getItemViewType(position);
		switch (viewType) {
			case PROGRESS_SUBSCRIBED_LAYOUT:
				((LiveSubscribedViewHolder) holder).bindModel(liveShow);
				((LiveSubscribedViewHolder) holder).displayData();
				break;
			case PROGRESS_UN_SUBSCRIBED_LAYOUT:
				((LiveShowUnSubscribedViewHolder) holder).bindModel(liveShow);
				((LiveShowUnSubscribedViewHolder) holder).displayData();
				break;
			case LAST_SUBSCRIBED_LAYOUT:
				((LiveSubscribedViewHolder) holder).bindModel(liveShow);
				((LiveSubscribedViewHolder) holder).displayData();
				break;
			case LAST_NORMAL_LAYOUT:
				((NormalViewHolder) holder).bindModel(liveShow);
				((NormalViewHolder) holder).displayData(position);
				break;
			case LAST_UN_SUBSCRIBED_LAYOUT:
				((LiveShowUnSubscribedViewHolder) holder).bindModel(liveShow);
				((LiveShowUnSubscribedViewHolder) holder).displayData();
				break;
			case NORMAL_LAYOUT:
				((NormalViewHolder) holder).bindModel(liveShow);
				((NormalViewHolder) holder).displayData(position);
				break;
			default:
				break;
		}
	}

	@Override
	public int getItemCount() {
		return liveShows != null ? liveShows.size() : 0;
	}

	/**
	 * Each listed show with the same id is replaced by the incoming object, then every row is
	 * redrawn. Example: list [a, b] and an update carrying b's id puts the new object at index 1.
	 * An empty or null list ignores the update.
	 */
	@Override
	public void updateLiveShow(LiveShow liveShow) {
		if (liveShows == null || liveShows.size() == 0) {
			return;
		}

		// set() only swaps an element, so changing the list inside this loop does not break the
		// iteration.
		for (LiveShow lv : liveShows) {
			if (TextUtils.equals(lv.id, liveShow.id)) {
				int position = liveShows.indexOf(lv);
				liveShows.set(position, liveShow);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Order matters: the model gets the show first, the dialog delegate then gets the login
	 * listener and the model and is added as a model listener, the dialog is shown, and only then
	 * are model listeners notified. The adapter's own onDataChanged does nothing.
	 */
	@Override
	public void subscribe(LiveShow liveShow) {
		// A Builder is constructed before the static delegate() is read; the new instance is not
		// stored.
		new LiveShowSubscriptionDialog.Builder();
		liveSubscriptionModel.setLiveShow(liveShow);
		if (loginResultListener != null) {
			LiveShowSubscriptionDialog.Builder.delegate().setLoginResultListener(loginResultListener);
		}
		LiveShowSubscriptionDialog.Builder.delegate().setViewModel(liveSubscriptionModel);
		liveSubscriptionModel.addDataChangedListener(LiveShowSubscriptionDialog.Builder.delegate());
		LiveShowSubscriptionDialog.Builder.delegate().show(liveShow, context);
		liveSubscriptionModel.notifyDataSetChanged();
	}

	@Override
	public void updateSessionStatus(boolean isAlreadyLogin) {

	}

	@Override
	public void onDataChanged() {

	}

	/**
	 * A null or empty list keeps the previous shows but still redraws. Example: update with an
	 * empty list after 3 shows still shows 3.
	 */
	@Override
	public void update(List<LiveShow> liveShows) {

		if (liveShows != null && liveShows.size() > 0) {
			this.liveShows = liveShows;
		}
		notifyDataSetChanged();
	}

	/**
	 * Filled only in onCreateViewHolder and never cleared here, so each notify call reaches every
	 * normal holder created so far, including recycled ones, which test their last bound position.
	 */
	private ArrayList<ViewVisibleScopeListener> viewVisibleScopeListeners;

	/**
	 * The host passes the first and last visible adapter positions; each registered holder starts
	 * or cancels its own timer.
	 */
	public void notifyVisibleItemScopeChanged(int firstPosition, int lastPosition) {
		int size = viewVisibleScopeListeners.size();
		for (int i = 0; i < size; i++) {
			ViewVisibleScopeListener viewVisibleScopeListener = viewVisibleScopeListeners.get(i);
			viewVisibleScopeListener.visibleItemViewScope(firstPosition, lastPosition);
		}
	}

	/**
	 * The host reports whether the whole list is shown; hiding it cancels the timers of all
	 * registered holders.
	 */
	public void notifyOwnViewStatusChanged(boolean visible, int firstVisibleItemPosition, int lastVisibleItemPosition) {
		int size = viewVisibleScopeListeners.size();
		for (int i = 0; i < size; i++) {
			ViewVisibleScopeListener viewVisibleScopeListener = viewVisibleScopeListeners.get(i);
			viewVisibleScopeListener.parentViewVisible(visible, firstVisibleItemPosition, lastVisibleItemPosition);
		}
	}

	/**
	 * Dropping the listener means later subscribe calls no longer pass it to the dialog.
	 */
	public void onDestroyView() {
		loginResultListener = null;
	}

	/**
	 * Fetched once in the constructor from the factory's Fresco delegate and shared by all holders
	 * to load flags and posters.
	 */
	private final FrescoImageDelegate mImageDelegate;
}
