/*
 * Defines the loading, content and error view contract for a live room's content list.
 */
package me.bolo.android.client.liveroom.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.liveroom.model.LiveContentList;

public interface LiveContentListView extends MvvmLceView<LiveContentList> {
}
