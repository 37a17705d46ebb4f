/*
 * Typed view contract for the LCE view whose content is a PreviouslyWonderfulVideoList; it adds no
 * methods.
 */
package me.bolo.android.client.live.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoList;

public interface PreviouslyWonderfulView extends MvvmLceView<PreviouslyWonderfulVideoList> {

}
