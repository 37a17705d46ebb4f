/*
 * Holds the view holder for live show items of view type 0. Its constructor finds the poster, play
 * button, status, location, attendance and frame views by id once, so binding reads them from
 * fields. The private constructor keeps the container from being instantiated.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * Container for the adapter holders
 *
 */
public class LiveShowListBlockAdapterHolders {

	private LiveShowListBlockAdapterHolders() {
		// Do not instantiate
	}
	
	/**
 * Generated ViewHolder for viewType 0.
 */
public static class LiveShowListViewHolder extends RecyclerView.ViewHolder {

  public android.widget.ImageView poster;

  public android.widget.ImageView playBtn;

  public me.bolo.android.client.layout.play.TrailerLiveStuff trailer;

  public TextView location;

  public TextView attendPeople;

  /**
   * Typed as a plain View, so no cast is needed and any view class under this id fits.
   */
  public View frame;

  public LiveShowListViewHolder(View view) {
      super(view);
      poster = (android.widget.ImageView) view.findViewById(R.id.poster_photo);
      playBtn = (android.widget.ImageView) view.findViewById(R.id.live_play_back);
      // The cast throws ClassCastException if this id belongs to a view of another class.
      trailer = (me.bolo.android.client.layout.play.TrailerLiveStuff) view.findViewById(R.id.live_status_stuff);
      location = (TextView) view.findViewById(R.id.live_showing_location);
      attendPeople = (TextView) view.findViewById(R.id.live_attend_people);
      frame = view.findViewById(R.id.live_poster_frame);
  }
   
}
	
}
