/*
 * Shows a GuideBlock as a header row with three banner images side by side above a full-width
 * title image. The constructor sizes the images from the display width. bind tags each banner with
 * its slot and row so one shared click listener can tell them apart.
 */
package me.bolo.android.client.live.viewholder;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.bolo.android.client.databinding.LiveHeaderBannerBinding;
import me.bolo.android.client.live.event.BannerItemClickListener;
import me.bolo.android.client.model.live.GuideBlock;
import me.bolo.android.utils.PlayUtils;

public class BannerViewHolder extends RecyclerView.ViewHolder{
	
	private LiveHeaderBannerBinding binding;

	private BannerItemClickListener itemClickListener;

	public BannerViewHolder(LiveHeaderBannerBinding binding, BannerItemClickListener itemClickListener) {
		super(binding.getRoot());
		this.binding = binding;
		this.itemClickListener = itemClickListener;

		int padding = PlayUtils.dipToPixels(itemView.getContext(), 12);

		// Three banners share the width left after four 12dp gaps: one on each side and two
		// between. At 1080px wide and 36px per gap, that is (1080 − 144) / 3 = 312px each.
		int width = (PlayUtils.getDisplayWidth(itemView.getContext()) - 4 * padding) / 3;
		ViewGroup.LayoutParams layoutParams = binding.sdvBanner1.getLayoutParams();
		layoutParams.width = width;

		layoutParams = binding.sdvBanner2.getLayoutParams();
		layoutParams.width = width;

		layoutParams = binding.sdvBanner3.getLayoutParams();
		layoutParams.width = width;

		// The title image spans the whole display width at a fixed 46dp height.
		layoutParams = binding.sdvTitle.getLayoutParams();
		layoutParams.width = PlayUtils.getDisplayWidth(itemView.getContext());
		layoutParams.height = PlayUtils.dipToPixels(itemView.getContext(), 46);
	}

	public void bind(GuideBlock guideBlock , int position) {
		// Each tag pairs the banner slot (1–3) with the adapter position for the click listener.
		binding.sdvBanner1.setTag(new Pair(1,position));
		binding.sdvBanner2.setTag(new Pair(2,position));
		binding.sdvBanner3.setTag(new Pair(3,position));
		binding.setEvent(itemClickListener);
		binding.setGuideBlock(guideBlock);
		// Applies the bindings now rather than on the next frame, so a recycled row shows the new
		// block at once.
		binding.executePendingBindings();
	}
}
