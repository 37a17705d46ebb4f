/*
 * Binds one tweet cell in the home horizontal list. The tweet becomes the binding's model, and a
 * tap opens its comment page and records an analytics event. For tweets with a video, the visit
 * count is formatted into the online-number label.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.DecimalFormat;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.dispatcher.MJTalkDispatcher;
import me.bolo.android.client.databinding.HomeMjsListCellBinding;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class HomeMjTalkCellViewHolder extends RecyclerView.ViewHolder {

	private HomeMjsListCellBinding homeMjsListCellBinding;
	private NavigationManager navigationManager;
	private Context context;

	public HomeMjTalkCellViewHolder(HomeMjsListCellBinding homeMjsListCellBinding, NavigationManager navigationManager) {
		super(homeMjsListCellBinding.getRoot());
		this.homeMjsListCellBinding = homeMjsListCellBinding;
		this.context = this.homeMjsListCellBinding.getRoot().getContext();
		this.navigationManager = navigationManager;
	}

	public void bind(final Tweet tweet) {
		homeMjsListCellBinding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationManager.goToComment("\u52a8\u6001\u8be6\u60c5", "5", tweet.tweetId, false);
				MJTalkDispatcher.trackHomeMjDetail(navigationManager.getCurrentCategory(), tweet.tweetId);
			}
		});
		homeMjsListCellBinding.setModel(tweet);

		// Tweets without a video leave onlineNum with whatever text it already had.
		if (tweet.video != null) {
			homeMjsListCellBinding.onlineNum.setText(getPlayCount(tweet.video.visitNum));
		}
		homeMjsListCellBinding.executePendingBindings();
	}

	/**
	 * Counts up to 1000000 are shown whole through play_unit. Larger counts are divided by 10000
	 * and shown with one decimal through play_big_unit; for example, 2345678 becomes 234.5678,
	 * which is formatted as "234.6".
	 */
	public String getPlayCount(int num) {
		if (num <= 1000000) {
			return context.getString(R.string.play_unit, num +"");
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			float playCount = (float)num / 10000;
			return context.getString(R.string.play_big_unit, decimalFormat.format(playCount));
		}
	}
}
