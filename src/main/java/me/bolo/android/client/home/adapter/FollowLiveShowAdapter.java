/*
 * Adapts the show sections of a FirstPublishBlocks for a vertical list under a single message
 * header. The constructor copies the message and keeps only sections of type "show". It sets each
 * show's booked flag to true, so every row starts selected. The kept Section objects are the
 * caller's own, so later changes to their LiveShow flags are visible to whoever holds the original
 * blocks. View types come from position alone, so there is one header row even when no shows are
 * kept.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.bolo.android.client.databinding.FollowLiveShowHeaderBinding;
import me.bolo.android.client.databinding.FollowLiveShowItemBinding;
import me.bolo.android.client.home.viewholder.FollowLiveShowViewHolder;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.Section;

/**
 * Position 0 is a header built from data.message. Every other position is a show row taken from
 * mSections at the position minus one.
 */
public class FollowLiveShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater mLayoutInflater;
    private String mMessage;
    public ArrayList<Section> mSections = new ArrayList<>();

    public static final int VIEW_TYPE_LIVE_SHOW_HEADER = 0;
    public static final int VIEW_TYPE_LIVE_SHOW = 1;

    /**
     * data and data.sections must be non-null, since generateSections iterates the list without a
     * check.
     */
    public FollowLiveShowAdapter(Context context, FirstPublishBlocks data) {
        mLayoutInflater = LayoutInflater.from(context);
        mMessage = data.message;
        generateSections(data);
    }

    private void generateSections(FirstPublishBlocks data) {
        for (Section section : data.sections) {
            if (TextUtils.equals("show", section.type)) {
                section.show.setHasBooked(true);
                mSections.add(section);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    private int getRecyclerListItemViewType(int position) {

        int type;

        switch (position) {
            case 0:
                type = VIEW_TYPE_LIVE_SHOW_HEADER;
                break;
            default:
                type = VIEW_TYPE_LIVE_SHOW;
                break;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // One extra row holds the header. Three kept shows give four items, and position 2 binds
        // mSections.get(1).
        return mSections.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_LIVE_SHOW_HEADER:
                holder = new HeaderViewHolder(FollowLiveShowHeaderBinding.inflate(mLayoutInflater, parent, false));
                break;
            case VIEW_TYPE_LIVE_SHOW:
                holder = new FollowLiveShowViewHolder(FollowLiveShowItemBinding.inflate(mLayoutInflater, parent, false));
                break;
            default:
                // getItemViewType only yields the two types above, so any other value ends in this
                // exception.
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getRecyclerListItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_LIVE_SHOW_HEADER:
                // A null or empty message leaves the header showing whatever its layout already
                // holds.
                if (!TextUtils.isEmpty(mMessage)) {
                    ((HeaderViewHolder) holder).bind(mMessage);
                }
                break;
            case VIEW_TYPE_LIVE_SHOW:
                Section section = mSections.get(position - 1);
                if (TextUtils.equals("show", section.type)) {
                    ((FollowLiveShowViewHolder) holder).bind(section.show);
                }
                break;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private FollowLiveShowHeaderBinding binding;

        public HeaderViewHolder(FollowLiveShowHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String message) {
            if (!TextUtils.isEmpty(message)) {
                binding.tvTitleMessage.setText(message);
                binding.executePendingBindings();
            }
        }
    }
}
