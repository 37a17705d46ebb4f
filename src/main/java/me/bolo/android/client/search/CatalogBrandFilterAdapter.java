/*
 * Shows brands grouped under letter headers and keeps two pick lists. mTempPositionList changes
 * with every tap and drives the OK button's count, and onOkClick copies it into the caller's list.
 * The rows are built once in the constructor, so the brands must come in letter order and must not
 * change afterwards. setSelectPositionList or refreshTempPositionList throws away the unconfirmed
 * taps.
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
import me.bolo.android.client.model.module.Brand;

/**
 * All the brands of a filter, sorted by letter, under a header row (view type 1) per letter. A
 * tap picks or drops a brand in a temporary list; onOkClick writes it to the list given in
 * setSelectPositionList (positions in the brands). The OK button tells how many are picked.
 */
public class CatalogBrandFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BRAND_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 1;

    private final Context mContext;
    private final ArrayList<Brand> mBrands;
    private final TextView mOk;
    /** Each row: a letter (String) or the position of a brand (Integer). */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * The list is owned by the caller and written in place, so the caller sees each confirmed
     * pick.
     */
    private List<Integer> mSelectPositionList = new ArrayList<>();
    private final List<Integer> mTempPositionList = new ArrayList<>();

    public CatalogBrandFilterAdapter(Context context, ArrayList<Brand> brands, TextView ok) {
        mContext = context;
        mBrands = brands;
        mOk = ok;
        // A header is added whenever the letter changes from the previous brand. For example,
        // brands A1, A2 and B1 give the rows "A", 0, 1, "B", 2. If a letter comes back later, it
        // gets a second header.
        String letter = null;
        for (int i = 0; i < brands.size(); i++) {
            String first = CatalogFilterDialog.letterOf(brands.get(i));
            if (!first.equals(letter)) {
                letter = first;
                mRows.add(letter);
            }
            mRows.add(i);
        }
    }

    public void setSelectPositionList(ArrayList<Integer> selectPositionList) {
        mSelectPositionList = selectPositionList;
        refreshTempPositionList();
    }

    /** Starts the temporary picks again from the confirmed ones. */
    public void refreshTempPositionList() {
        mTempPositionList.clear();
        // The picks are copied, so tapping does not change the confirmed list until onOkClick.
        mTempPositionList.addAll(mSelectPositionList);
        refreshOk();
        notifyDataSetChanged();
    }

    public void onOkClick() {
        // Cleared and refilled rather than replaced, so the caller's reference stays current.
        mSelectPositionList.clear();
        mSelectPositionList.addAll(mTempPositionList);
    }

    /** The row of the letter's header, or -1. */
    public int getLetterPosition(String letter) {
        // A letter with no brands returns -1. A letter with two headers returns the first one.
        return mRows.indexOf(letter);
    }

    private void refreshOk() {
        String ok = mContext.getString(R.string.catalog_filter_ok);
        // Three picks show the OK text followed by "(3)", and no picks show the plain text.
        mOk.setText(mTempPositionList.isEmpty() ? ok : ok + "(" + mTempPositionList.size() + ")");
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? HEADER_VIEW_TYPE : BRAND_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType == HEADER_VIEW_TYPE
                ? R.layout.catalog_brand_header : R.layout.catalog_brand_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        Object row = mRows.get(position);
        if (row instanceof String) {
            text.setText((String) row);
            return;
        }
        // Boxed as Integer so that remove below calls remove(Object) and returns whether it was
        // found. As an int it would remove by index instead.
        final Integer brand = (Integer) row;
        text.setText(mBrands.get(brand).name);
        text.setSelected(mTempPositionList.contains(brand));
        text.setOnClickListener(v -> {
            // A tap removes the brand if it was picked and adds it otherwise.
            if (!mTempPositionList.remove(brand)) {
                mTempPositionList.add(brand);
            }
            v.setSelected(mTempPositionList.contains(brand));
            refreshOk();
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
