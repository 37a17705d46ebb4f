/*
 * Builds the home-feed card that shows tweets in a horizontal list, with a title link and a footer
 * link to fuller tweet lists. The inner list's scroll position is kept in the shared
 * HomeFeedViewModel: it is saved whenever scrolling stops and restored when the holder is built,
 * so a recreated card reopens where it was left. The card title and the optional notice text are
 * converted from HTML on a single background executor through Agera repositories, and the results
 * are pushed into the binding. The constructor wires all of this once, and bind only swaps the
 * tweet list.
 */
package me.bolo.android.client.home.viewholder;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.google.android.agera.Function;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;
import com.google.android.agera.Result;
import com.google.android.agera.Supplier;
import com.google.android.agera.Updatable;

import java.util.List;

import me.bolo.android.client.analytics.dispatcher.MJTalkDispatcher;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.HomeMjTalkListLayoutBinding;
import me.bolo.android.client.home.adapter.HomeMjTalksAdapter;
import me.bolo.android.client.home.viewmodel.HomeFeedViewModel;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.text.InstantHtml;
import me.bolo.android.client.utils.SingleThreadPool;

public class HomeMJTalkListViewHolder extends RecyclerView.ViewHolder {
	private HomeMjTalksAdapter homeMjTalksAdapter;
	private HomeMjTalkListLayoutBinding binding;

	public HomeMJTalkListViewHolder(final HomeMjTalkListLayoutBinding binding, final NavigationManager navigationManager,
									final HomeFeedViewModel homeFeedViewModel, List<Tweet> tweets, final String mjsNotice) {
		super(binding.getRoot());
		this.binding = binding;

		// The same layout manager is used by the scroll listener below, so the state it saves and
		// the state restored afterwards describe the same list.
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		homeMjTalksAdapter = new HomeMjTalksAdapter(itemView.getContext(), navigationManager, tweets);
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		// Nested scrolling is disabled so this inner horizontal list does not pass its scroll
		// events to the enclosing feed.
		binding.recyclerView.setNestedScrollingEnabled(false);
		binding.recyclerView.setAdapter(homeMjTalksAdapter);

		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Only the idle state is saved, so the view model holds the resting position after
				// a scroll or fling has finished, not a mid-scroll one.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					Parcelable scrollState = linearLayoutManager.onSaveInstanceState();
					homeFeedViewModel.setHomeMjTalksListScrollState(scrollState);
				}
			}
		});
		// The restore happens after the adapter and layout manager are attached; on first creation
		// the view model has no state and the list starts at its beginning.
		if (homeFeedViewModel.getHomeMjTalksListScrollState() != null) {
			linearLayoutManager.onRestoreInstanceState(homeFeedViewModel.getHomeMjTalksListScrollState());
		}

		binding.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("tweet_type", "mj_tweet");
				navigationManager.goToMjTalkList(b);
				MJTalkDispatcher.trackMJMore(navigationManager.getCurrentCategory());
			}
		});
		binding.footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("tweet_type", "mj_tweet");
				navigationManager.goToTweetList(b);
				MJTalkDispatcher.trackMJAll(navigationManager.getCurrentCategory());
			}
		});

		// The flow reads the dictionary preference on the single executor and turns its HTML into
		// a Spanned; the start value is absent until that work finishes.
		final Repository<Result<Spanned>> titleRepository = Repositories.repositoryWithInitialValue(Result.<Spanned>absent())
				.observe()
				.onUpdatesPerLoop()
				.goTo(SingleThreadPool.getSingleExecutor())
				.getFrom(DictionaryPreferences.kHomeCardCellTitleForMJTalk::get)
				.thenTransform(new Function<String, Result<Spanned>>() {
					@NonNull
					@Override
					public Result<Spanned> apply(@NonNull String input) {
						return Result.success(InstantHtml.fromHtml(input));
					}
				})
				.onDeactivation(5)
				.compile();
		// Adding the updatable activates the repository; ifSucceededSendTo ignores the absent
		// start value, so the card title is set only after the conversion succeeds.
		titleRepository.addUpdatable(new Updatable() {
			@Override
			public void update() {
				titleRepository.get().ifSucceededSendTo(binding.cardTitle::setText);
			}
		});

		// A null or empty notice leaves the description untouched and hides the footer, which also
		// removes its link to the tweet list.
		if (!TextUtils.isEmpty(mjsNotice)) {
			final Repository<Result<Spanned>> htmlRepository = Repositories.repositoryWithInitialValue(Result.<Spanned>absent())
					.observe()
					.onUpdatesPerLoop().goTo(SingleThreadPool.getSingleExecutor())
					.getFrom(new Supplier<String>() {
						@NonNull
						@Override
						public String get() {
							return mjsNotice;
						}
					})
					.thenTransform(new Function<String, Result<Spanned>>() {
						@NonNull
						@Override
						public Result<Spanned> apply(@NonNull String input) {
							return Result.success(InstantHtml.fromHtml(input));
						}
					})
					.onDeactivation(5)
					.compile();

			htmlRepository.addUpdatable(new Updatable() {
				@Override
				public void update() {
					htmlRepository.get().ifSucceededSendTo(binding.desc::setText);
				}
			});
		}else {
			binding.footer.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter's list is replaced, and pending binding changes are flushed at once so the card
	 * is drawn with them on this frame.
	 */
	public void bind(List<Tweet> mjTalks) {
		homeMjTalksAdapter.updateTweetCatalogList(mjTalks);
		binding.executePendingBindings();
	}
}
