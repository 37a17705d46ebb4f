/*
 * Binds a Tweet to its layout and then sets the play-count and date texts by hand after
 * executePendingBindings, so these two texts override anything the layout binds to them.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.TweetCellBinding;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.utils.TimeConversionUtil;

/**
 * A tweet of the home list: how often its video was played and when it was posted.
 */
public class TweetViewHolder extends RecyclerView.ViewHolder {
    private final TweetCellBinding binding;
    private final NavigationManager mNavigationManager;

    public TweetViewHolder(NavigationManager navigationManager, TweetCellBinding binding) {
        super(binding.getRoot());
        this.mNavigationManager = navigationManager;
        this.binding = binding;
    }

    public void bind(Tweet tweet, int position) {
        binding.setTweet(tweet);
        binding.executePendingBindings();
        // A tweet without a video shows zero plays.
        int plays = tweet.video != null ? tweet.video.visitNum : 0;
        binding.tweetPlayCount.setText(itemView.getContext().getString(R.string.play_unit, plays));
        // createDate is in seconds and the formatter takes milliseconds; 1000L makes the product a
        // long, so 90 becomes 90000.
        binding.tweetDate.setText(TimeConversionUtil.timeFormat4Type(tweet.createDate * 1000L));
    }
}
