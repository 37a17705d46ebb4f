/*
 * Shows the suggestions for the typed keyword as TextView rows in a RecyclerView. setSuggestList
 * copies the list and redraws everything; a row tap is passed to the SearchHandler with the row's
 * TextView, whose text is the suggestion.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.model.serach.SuggestList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.presenter.SearchViewModel;

/**
 * The suggestions for the typed keyword; a tap searches the suggestion through the handler.
 */
public class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final SearchHandler mHandler;
    private final List<String> mSuggests = new ArrayList<>();

    public SuggestAdapter(Context context, NavigationManager navigationManager, SearchViewModel viewModel,
                          SearchHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * A null list or a null suggests field leaves the adapter empty; the whole list is always
     * redrawn.
     */
    public void setSuggestList(SuggestList suggestList) {
        mSuggests.clear();
        if (suggestList != null && suggestList.suggests != null) {
            mSuggests.addAll(suggestList.suggests);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; the
        // history row layout is reused, and its root must be a TextView for the cast in bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_history_item,
                parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mSuggests.get(position));
        // The listener is set again on each bind so a recycled row reports its current text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.onSuggestItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSuggests.size();
    }
}
