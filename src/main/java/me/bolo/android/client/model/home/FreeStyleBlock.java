/*
 * Holds a free-style block's title, banner and content, with three observable flags that data
 * binding can watch to show or hide each part.
 */
package me.bolo.android.client.model.home;

import android.databinding.ObservableBoolean;

public class FreeStyleBlock {
	public FreeBlockTitle title;
	public Banner banner;
	public FreeBlockContent block;
	public final ObservableBoolean showTitle = new ObservableBoolean();
	public final ObservableBoolean showBanner = new ObservableBoolean();
	public final ObservableBoolean showBlock = new ObservableBoolean();
}
