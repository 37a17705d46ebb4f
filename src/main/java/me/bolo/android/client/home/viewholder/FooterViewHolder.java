/*
 * Loads the footer drawable into its image through the given delegate and sends a tap anywhere on
 * the row to the handler's footer callback, if a handler is given. Each bind sets the listener
 * again, so a recycled row uses the latest handler.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.HomeFooterCellBinding;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

/**
 * The last row of the home tab; a tap goes on to the next tab.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    private final HomeFooterCellBinding binding;

    public FooterViewHolder(HomeFooterCellBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(FrescoImageDelegateImpl imageDelegate, final HomeTabEventHandler eventHandler) {
        imageDelegate.loadDrawable(binding.footerImage, R.drawable.home_footer);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onClickHomeFooter(v);
                }
            }
        });
    }
}
