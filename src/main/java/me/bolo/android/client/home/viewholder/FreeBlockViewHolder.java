/*
 * Binds a FreeStyle into a data-bound block. It first sets the model's show flags from which parts
 * exist, then binds, colours the title bar and fills the banner row from a shared
 * FreeStyleCellHeap. The row's old cells go back to the heap before new ones are taken, so cells
 * move between blocks instead of being made afresh on every bind. The second constructor and bind
 * overload replace the caller's listener with one that opens each tapped banner's link through the
 * navigation manager.
 */
package me.bolo.android.client.home.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * A free-style block: a title bar in the title's colour, a banner and a block of banners side by
 * side, each shown when the data has it. Taps report the banner with type 3. isHome tells
 * the home list's blocks from the first-publish list's; both show alike.
 */
public class FreeBlockViewHolder extends RecyclerView.ViewHolder {
    private final FreeStyleBlockBinding binding;
    private final boolean isHome;

    public FreeBlockViewHolder(FreeStyleBlockBinding binding, boolean isHome) {
        super(binding.getRoot());
        this.binding = binding;
        this.isHome = isHome;
    }

    public void bind(final FreeStyle freeStyle, FreeStyleCellHeap cellHeap, final BannerClickedListener listener) {
        // Flags are set on the model before binding so the layout reads current values; the
        // banner's cover is copied into its own observable url for the same reason.
        freeStyle.showTitle.set(freeStyle.title != null);
        freeStyle.showBanner.set(freeStyle.banner != null);
        freeStyle.showBlock.set(freeStyle.block != null && freeStyle.block.banners != null);
        if (freeStyle.showBanner.get()) {
            freeStyle.banner.bannerUrl.set(freeStyle.banner.cover);
        }
        binding.setFreeStyleBlock(freeStyle);
        binding.executePendingBindings();

        // Only a title with a colour changes the bar's background; the string goes through
        // Color.parseColor, as in "#RRGGBB".
        if (freeStyle.showTitle.get() && freeStyle.title.color != null) {
            binding.titleBg.setBackgroundColor(Color.parseColor(freeStyle.title.color));
        }
        binding.freeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && freeStyle.banner != null) {
                    listener.onBannerClicked(0, freeStyle.banner, 3);
                }
            }
        });

        LinearLayout content = binding.blockContent;
        // Walks from the last child down while the children are still attached, then clears the
        // container; every child is taken to be a SimpleDraweeView.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            cellHeap.recycle((SimpleDraweeView) content.getChildAt(i));
        }
        content.removeAllViews();
        if (freeStyle.showBlock.get()) {
            for (int i = 0; i < freeStyle.block.banners.size(); i++) {
                final Banner banner = freeStyle.block.banners.get(i);
                final int position = i;
                // Example: if this block held two cells and now shows three banners, the two just
                // recycled come back last one first, and the third is either a spare from the heap
                // or a new cell.
                SimpleDraweeView cell = cellHeap.getCell(content.getContext());
                ImageBindingAdapter.loadBanner(cell, banner.cover);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClicked(position, banner, 3);
                        }
                    }
                });
                // Each cell takes an equal weighted share of the row's width, and its height is a
                // third of the screen width; a 1080-pixel-wide screen gives 360-pixel-high cells.
                content.addView(cell, new LinearLayout.LayoutParams(0, content.getResources().getDisplayMetrics().widthPixels / 3, 1));
            }
        }
    }

    /**
     * Set only by the second constructor, for the bind overload below.
     */
    private me.bolo.android.client.navigationmanager.NavigationManager mNavigationManager;

    /** A block that opens its banners' links itself (the live list's). */
    public FreeBlockViewHolder(FreeStyleBlockBinding binding, boolean isHome,
                               me.bolo.android.client.navigationmanager.NavigationManager navigationManager) {
        this(binding, isHome);
        mNavigationManager = navigationManager;
    }

    /** Binds the block at the list position; a tapped banner opens its link. */
    public void bind(FreeStyle freeStyle, FreeStyleCellHeap cellHeap, int position, int type) {
        // The built listener opens each tapped banner's link, parsed as a Uri, together with the
        // banner's title and id through SwitchFragmentUtil.
        bind(freeStyle, cellHeap, new BannerClickedListener() {
            @Override
            public void onBannerClicked(int index, Banner banner, int bannerType) {
                me.bolo.android.client.utils.SwitchFragmentUtil.switchToFragmentFromType(itemView.getContext(),
                        android.net.Uri.parse(banner.link), mNavigationManager, banner.title, null, null, banner.id);
            }
        });
    }
}
