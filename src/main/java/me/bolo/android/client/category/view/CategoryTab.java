/*
 * Two-pane category browser used as a view-pager tab. A RecyclerView lists the top-level
 * categories, and a grid shows the sub-categories of the selected one. getView inflates once and
 * starts loadCategories. The response goes to bindCategory, which picks a selection (restored from
 * the view's saved Bundle, or else the second entry), loads its sub-categories and installs a
 * CategoryAdapter. Tapping a row calls onSelect, which either navigates away for a leaf or loads
 * that row's sub-categories. Sub-category lists are cached in mBucket, so returning to a category
 * rebinds without a request. The shared selected flags on the Category objects in mSource drive
 * the highlighting.
 */
package me.bolo.android.client.category.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.category.presenter.CategoryPresenter;
import me.bolo.android.client.category.ui.CategoryAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class CategoryTab implements ViewPagerTab, CategoryPresenter, CategoryAdapter.OnSelectedListener {
    private CategoryView mView;
    private Context mContext;

    private RecyclerView mCatagoryList;

    private PlayCardListingBucketView mContentView;

    private CategoryAdapter mCategoryAdapter;
    /**
     * Holds the top-level categories; bindCategory refills it in place. Its emptiness is what lets
     * loadCategories send a request.
     */
    private LinkedList<Category> mSource;
    // sub-category lists cached by parent id
    private Map<String, List<Category>> mBucket;
    private BolomeApi mBolomeApi;
    private NavigationManager mNavigationManager;
    private LayoutInflater mLayoutInflater;
    private ViewGroup mBaseWrapper;
    private ObjectMap mInstanceState = new ObjectMap();


    public CategoryTab(Context context, CategoryView view, BolomeApi bolomeApi, NavigationManager navigationManager,
                       LayoutInflater layoutInflater) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mNavigationManager = navigationManager;
        mView = view;
        mLayoutInflater = layoutInflater;
        mSource = new LinkedList<Category>();
        mBucket = new HashMap<String, List<Category>>();
    }


    @Override
    public View getView(int orientation) {
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.catagory_layout,
                    null);
            mCatagoryList = (RecyclerView) mBaseWrapper.findViewById(R.id.catagory_list);
            mContentView = (PlayCardListingBucketView) mBaseWrapper.findViewById(R.id.play_listing_bucket);

            // Starts the request before the layout manager is set, and sets the adapter only once
            // the response reaches bindCategory.
            loadCategories();


            mCatagoryList.setLayoutManager(new LinearLayoutManager(mContext));
        }
        return mBaseWrapper;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap savedInstanceState) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        return mInstanceState;
    }

    @Override
    public void setTabSelected(boolean selected) {

    }

    @Override
    public void refresh() {
        loadCategories();
    }

    public void bindCategory(List<Category> categories) {
        mSource.clear();
        mSource.addAll(categories);

        // Lists of one or zero entries are stored but not shown, and they never get an adapter.
        // With two or more entries, index 1 is valid for the default below.
        if (mSource.size() > 1) {
            Bundle state = null;
            Category target = null;
            if (mView != null) {
                state = mView.recoveryState();
                // The key "Category.selected" must match the one onSelect writes, or the selection
                // is lost when the tab is rebuilt.
                if (state != null && state.containsKey("Category.selected")) {
                    target = state.getParcelable("Category.selected");
                }
            }
            if (target != null) {
                for (Category category : mSource) {
                    // Matching is by id through TextUtils.equals, which also treats two null ids
                    // as equal. A restored id that matches nothing leaves every row unselected,
                    // yet its sub-categories are still requested below.
                    if (TextUtils.equals(target.id, category.id)) {
                        category.selected = true;
                        break;
                    }
                }
            } else {
                // With no saved selection, the second category is highlighted by default, not the
                // first.
                mSource.get(1).selected = true;
            }
            // Uses the same choice as the selection above: the restored id if there was one,
            // otherwise the id at index 1.
            loadSubCategories(target != null ? target.id : mSource.get(1).id);
            // A new adapter is made on each bind. It receives this tab both as presenter and as
            // selection listener, so onSelect and loadSubCategories come back here.
            mCategoryAdapter = new CategoryAdapter(mContext, mView, this, mNavigationManager, mSource, this);

            mCatagoryList.setAdapter(mCategoryAdapter);
        }

    }

    public void rebindSubList(List<Category> subCategories) {
        // The grid is shown the first time any sub-category list is bound.
        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }
        // Rows are ceil(n / 3) for three columns; for example, 10 sub-categories give 4 rows, the
        // last holding one item.
        int rowCount = (int) Math.ceil(subCategories.size() / 3D);
        mContentView.inflateGrid(rowCount, 3, R.layout.catagory_sub_item);

        mContentView.bindSubCategory(subCategories, mNavigationManager);
    }

    private Response.Listener<List<Category>> mBrowseListener = new Response.Listener<List<Category>>() {
        @Override
        public void onResponse(List<Category> data) {
            if (data != null) {
                bindCategory(data);
            }
        }
    };

    private Response.ErrorListener mBrowseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (mView != null) {
                mView.showError(volleyError, false);
            }
        }
    };

    private Response.Listener<List<Category>> mSubListener = new Response.Listener<List<Category>>() {
        @Override
        public void onResponse(List<Category> categories) {
            if (categories != null) {

                // Lists with more than one entry are cached under the parentId of their second
                // entry. Shorter lists are shown but not cached, so selecting that category again
                // sends another request.
                if (categories.size() > 1) {
                    List<Category> buffer = new ArrayList<>(categories.size());
                    buffer.addAll(categories);
                    mBucket.put(categories.get(1).parentId, buffer);
                }

                // The loading indicator is closed only after the sub-list is shown. The first load
                // therefore ends when the sub-categories of the default selection arrive, not when
                // the top-level list does.
                rebindSubList(categories);

                if (mView != null) {
                    mView.closeLoading();
                }

            }
        }
    };

    private Response.ErrorListener mSubErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (mView != null) {
                mView.showError(volleyError, false);
            }
        }
    };

    @Override
    public void loadCategories() {
        // Passing null as the id asks for the top-level list. Because the request is only sent
        // while mSource is empty, a refresh after a successful load does nothing.
        if (mSource != null && mSource.size() == 0) {
            if (mView != null) {
                mView.showLoading();
            }
            mBolomeApi.getCategories(null, mBrowseListener, mBrowseErrorListener);
        }
    }

    @Override
    public void loadSubCategories(String categoryId) {
        // Cache hits are rebound at once. Misses go to the network, and mSubListener stores them
        // if the list is long enough.
        if (!mBucket.containsKey(categoryId)) {
            mBolomeApi.getCategories(categoryId, mSubListener, mSubErrorListener);
        } else {
            rebindSubList(mBucket.get(categoryId));
        }
    }

    @Override
    public void attachView(CategoryView view) {

    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void onSelect(Category category) {

        // Tapping the row that is already selected does nothing.
        if (!category.selected) {
            //选中的有可能叶子节点
            if (category.level == 1000) {
                // Category level 1000 opens the class-order screen directly, and its
                // sub-categories are not loaded. The loop below still clears the other rows, so
                // after this branch no row is highlighted.
                mNavigationManager.goToClassOrder(0, category);
            } else {
                category.selected = !category.selected;
                loadSubCategories(category.id);
                if (mView != null) {
                    Bundle state = new Bundle();
                    // Saves the choice in the view so bindCategory can restore it when the list is
                    // bound again.
                    state.putParcelable("Category.selected", category);
                    mView.restoreState(state);
                }
            }
            //只要不是当前选中的都要恢复
            for (Category temp : mSource) {
                if (temp != category) {
                    temp.selected = false;
                }
            }
            // The whole list is redrawn because two rows can change at once: the new selection and
            // the one cleared.
            mCategoryAdapter.notifyDataSetChanged();
        }
    }
}
