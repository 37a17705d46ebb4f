/*
 * Lists categories in a RecyclerView, one annotated title row per entry, in source-list order.
 * Binding styles the row as selected or unselected from the category's selected flag. Tapping a
 * title reports that category to the optional OnSelectedListener. A null source list yields no
 * rows.
 */
package me.bolo.android.client.category.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.annotatedadapter.annotation.ViewField;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.category.presenter.CategoryPresenter;
import me.bolo.android.client.category.view.CategoryView;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class CategoryAdapter extends SupportAnnotatedAdapter implements CategoryAdapterBinder {

    /**
     * Declares the only view type, 0, with one TextView field; getItemViewType always returns this
     * type.
     */
    @ViewType(layout = R.layout.catagory_item, views = {
            @ViewField(name = "title", type = TextView.class, id = R.id.catagory_title),
    })
    public final int category = 0;
    
    private static final int CATEGORY_ITEM = 0;
    private final NavigationManager mNavigationManager;
    private Context mContext;
    private CategoryView mView;
    private CategoryPresenter mPresenter;
    private List<Category> mSource;
    private OnSelectedListener mSelectedListener;

    public CategoryAdapter(Context context, CategoryView view, CategoryPresenter presenter,
            NavigationManager navigationManager, List<Category> source, OnSelectedListener selectedListener) {
        super(context);
        this.mContext = context;
        this.mPresenter = presenter;
        this.mView = view;
        this.mNavigationManager = navigationManager;
        this.mSource = source;
        this.mSelectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    @Override
    public void bindViewHolder(CategoryAdapterHolders.CategoryViewHolder viewHolder, int position) {
        // The position indexes the source list directly, since there is no header row.
        final Category category = mSource.get(position);
        viewHolder.title.setText(category.name);
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedListener != null) {
                    mSelectedListener.onSelect(category);
                }
            }
        });

        // Both branches set the text colour and the background, because recycled holders would
        // otherwise keep the previous row's styling.
        if (category.selected) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.btn_red_text_color));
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
        return CATEGORY_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
    }

    /**
     * Ids come from each Category's hashCode, so two categories with equal hashes share an id.
     */
    @Override
    public long getItemId(int position) {
        return mSource.get(position).hashCode();
    }

    private int getBaseCount() {
        return mSource != null ? mSource.size() : 0;
    }

    /**
     * Receives the tapped category; it is only called when one was given to the constructor.
     */
    public interface OnSelectedListener {
        void onSelect(Category category);
    }
}
