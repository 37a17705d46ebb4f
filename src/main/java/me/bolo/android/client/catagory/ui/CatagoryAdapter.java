/*
 * Shows the top-level categories as selectable titles, using the annotated-adapter base.
 * onCreateViewHolder and onBindViewHolder pass straight to super, which goes through the delegator
 * and back into bindViewHolder. Tapping an unselected title asks the presenter to load its
 * sub-categories, marks it selected and hands it to the view in a Bundle. It then clears the flag
 * on every other selected entry and redraws only the changed rows. The source list is kept as the
 * caller's reference, so the row count follows the caller's changes to it.
 */
package me.bolo.android.client.catagory.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.annotatedadapter.annotation.Field;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.catagory.presenter.CatagoryPresenter;
import me.bolo.android.client.catagory.view.CatagoryView;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class CatagoryAdapter extends SupportAnnotatedAdapter implements CatagoryAdapterBinder {

    /**
     * The view type id must equal the catagory field below and the case the delegator's
     * onCreateViewHolder handles.
     */
    private static final int CATAGORY_ITEM = 0;

    private List<Catagory>      mSource;
    private Context             mContext;
    private CatagoryPresenter   mPresenter;
    private CatagoryView        mView;
    private final NavigationManager mNavigationManager;

    /**
     * Declares the one row layout and its title TextView, which
     * CatagoryAdapterHolders.CatagoryViewHolder looks up as title.
     */
    @ViewType(
            layout = R.layout.catagory_item,
            fields = {@Field(type = TextView.class, id = R.id.catagory_title, name = "title")}
            )
    public final int catagory = CATAGORY_ITEM;

    public CatagoryAdapter(Context mContext,
                           CatagoryView view,
                           CatagoryPresenter mPresenter,
                           NavigationManager navigationManager, List<Catagory> source) {
        super(mContext);
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.mView = view;
        this.mNavigationManager = navigationManager;
        this.mSource = source;
    }

    @Override
    public int getItemCount() {
        // A null source gives zero rows instead of a NullPointerException.
        return getBaseCount();
    }

    @Override
    public void bindViewHolder(final CatagoryAdapterHolders.CatagoryViewHolder viewHolder, int position) {
        final Catagory catagory = mSource.get(position);

        viewHolder.title.setText(catagory.name);
        viewHolder.title.setOnClickListener(new SelectListener(catagory));

        // Both branches set colour and background because holders are recycled. Without the else,
        // a row reused for an unselected category would keep the red highlight.
        if (catagory.selected) {
            viewHolder.title.setTextColor(mContext.getResources()
                    .getColor(R.color.btn_red_text_color));
            viewHolder.title.setBackgroundResource(R.drawable.btn_catalogue);
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.btn_grey));
            viewHolder.title.setBackgroundResource(R.color.transparent);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type, so the delegator always takes its case 0.
        return CATAGORY_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }


    @Override
    public long getItemId(int i) {
        // The stable id is the element's hashCode, so equal categories report equal ids.
        return mSource.get(i).hashCode();
    }

    private int getBaseCount() {
        return (mSource != null) ? mSource.size() : 0;
    }

    private class SelectListener implements View.OnClickListener {

        private Catagory catagory;

        public SelectListener(Catagory catagory) {
            this.catagory = catagory;
        }

        @Override
        public void onClick(View v) {
            // Tapping the already selected category does nothing, which avoids a repeat load and
            // redraw.
            if (!catagory.selected) {
                if (mPresenter != null) {
                    mPresenter.loadSubCatagories(catagory.id);
                }
                catagory.selected = true;

                if (mView != null) {
                    Bundle bundle = new Bundle();
                    // The newly selected entry reaches the view under the key "selected", which
                    // needs Catagory to be Parcelable.
                    bundle.putParcelable("selected", catagory);
                    mView.restoreState(bundle);
                }

                // The tapped entry is found with equals, and each other entry still flagged
                // selected is cleared. For example, with A selected and rows A, B, C, tapping C
                // clears A and notifies positions 0 and 2.
                for (int i = 0; i < mSource.size(); i++) {
                    Catagory cata = mSource.get(i);
                    if (catagory.equals(cata)) {
                        notifyItemChanged(i);
                    } else {
                        if (cata.selected) {
                            cata.selected = false;
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }
}
