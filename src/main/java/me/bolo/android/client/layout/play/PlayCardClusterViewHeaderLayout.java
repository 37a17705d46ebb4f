package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import me.bolo.android.client.R;

/**
 * Cluster header whose children come from the play_card_cluster_header layout.
 */
public class PlayCardClusterViewHeaderLayout extends PlayCardClusterViewHeader
{
  public PlayCardClusterViewHeaderLayout(Context context)
  {
    super(context);
    // Inflates into this view as the root, so the header's children attach directly to it.
    LayoutInflater.from(context).inflate(R.layout.play_card_cluster_header, this);
    // Built in code, the header is not inflated from XML, so onFinishInflate, which finds the
    // title and more views, runs here.
    onFinishInflate();
  }

  public PlayCardClusterViewHeaderLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.play_card_cluster_header, this);
  }
}
