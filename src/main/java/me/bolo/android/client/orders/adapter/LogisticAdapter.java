/*
 * Shows a mixed list for an order's logistics. addSourceAll appends title, header, overseas header
 * and message objects in the caller's order, and each row's type is chosen from the object's
 * class. Message rows use their own layout, the three header kinds share the other one, and every
 * holder looks up the same three child ids.
 */
package me.bolo.android.client.orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.LogisticsMessage;
import me.bolo.android.client.orders.LogisticListFragment;

/**
 * The rows of an order's logistics page: the waybill title, the header of the domestic leg, the
 * header of the overseas leg and the tracking messages, each message marked red when it is the
 * first (newest) of its group.
 */
public class LogisticAdapter extends RecyclerView.Adapter<LogisticAdapter.RowHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ABROAD_HEADER = 2;
    private static final int TYPE_MESSAGE = 3;

    /**
     * Holds items of four classes in display order. Anything that is not a title or one of the two
     * headers is treated as a message and cast to LogisticsMessage when it is bound.
     */
    private final List<Object> mSource = new ArrayList<>();

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView first;
        final TextView second;
        final ImageView icon;

        RowHolder(View itemView) {
            super(itemView);
            first = (TextView) itemView.findViewById(R.id.logistic_row_first);
            second = (TextView) itemView.findViewById(R.id.logistic_row_second);
            icon = (ImageView) itemView.findViewById(R.id.order_logistical_icon);
        }
    }

    public void addSourceAll(List<Object> source) {
        // Null or empty input changes nothing and sends no notification.
        if (source != null && !source.isEmpty()) {
            mSource.addAll(source);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // This does not notify the list. The change shows on the next notify, such as the one from
        // a non-empty addSourceAll.
        mSource.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mSource.get(position);
        if (item instanceof LogisticListFragment.Title) {
            return TYPE_TITLE;
        } else if (item instanceof LogisticListFragment.Header) {
            return TYPE_HEADER;
        } else if (item instanceof LogisticListFragment.AbroadHeader) {
            return TYPE_ABROAD_HEADER;
        }
        return TYPE_MESSAGE;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only messages get the message layout, so titles and both header kinds are bound into the
        // same shared layout.
        int layout = viewType == TYPE_MESSAGE ? R.layout.logistic_message_row : R.layout.logistic_header_row;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = mSource.get(position);
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                LogisticListFragment.Title title = (LogisticListFragment.Title) item;
                holder.first.setText(title.postTypeStr);
                holder.second.setText(holder.itemView.getContext().getString(R.string.order_logistics_post_no, title.postNo));
                break;
            case TYPE_HEADER:
                holder.first.setText(((LogisticListFragment.Header) item).content);
                // The second text is cleared because a recycled holder may still carry text from a
                // title or overseas header row.
                holder.second.setText(null);
                break;
            case TYPE_ABROAD_HEADER:
                LogisticListFragment.AbroadHeader header = (LogisticListFragment.AbroadHeader) item;
                holder.first.setText(header.header);
                holder.second.setText(header.content);
                break;
            default:
                LogisticsMessage message = (LogisticsMessage) item;
                holder.first.setText(message.context);
                holder.second.setText(message.time);
                // Position 0 marks the first message of its group red and the rest grey. The icon
                // is set on every bind, so recycled rows never keep an old colour.
                holder.icon.setImageResource(message.position == 0 ? R.drawable.track_red : R.drawable.track_grey);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mSource.size();
    }
}
