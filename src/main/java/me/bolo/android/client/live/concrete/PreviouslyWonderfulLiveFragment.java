/*
 * Shows a pull-to-refresh list of past videos, filtered by an optional tag and ordered by a sort
 * choice that the view model holds. getInstance fixes the tag before the fragment is shown.
 * onActivityCreated binds the view model, picks the breadcrumb, sets up the action bar and the
 * drop-down filter and sort menus, and starts the first load. Each tag click, sort choice or tag
 * clear updates the view model's selection and then calls loadData, which passes the request on to
 * the view model. The two menu layouts are rebuilt on every rebindViews call, and the old ones are
 * destroyed before they are replaced and again in onDestroy.
 */
package me.bolo.android.client.live.concrete;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.PreviouslyWonderfulLiveLayoutBinding;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoList;
import me.bolo.android.client.live.model.TagResponseModel;
import me.bolo.android.client.live.view.DropDownPanel;
import me.bolo.android.client.live.view.FilterMenuLayout;
import me.bolo.android.client.live.view.PreviouslyWonderfulView;
import me.bolo.android.client.live.view.SortMenuLayout;
import me.bolo.android.client.live.vm.PreviouslyWonderfulLiveViewModel;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.client.viewmodel.base.RefreshRecyclerFragment;

public class PreviouslyWonderfulLiveFragment
        extends RefreshRecyclerFragment<PreviouslyWonderfulVideoList, PreviouslyWonderfulView, PreviouslyWonderfulLiveViewModel> implements PreviouslyWonderfulView {

    private FilterMenuLayout filterMenuLayout;
    private SortMenuLayout sortMenuLayout;
    private String tagName;

    private DropDownPanel.ViewStuff filterViewStuff;
    private DropDownPanel.ViewStuff sortViewStuff;

    private String mBreadcrumb;

    /**
     * The tag is stored straight on the new instance. A null or empty tag gives the unfiltered
     * page, where the tab container is shown and the breadcrumb falls back to the fixed title.
     */
    public static PreviouslyWonderfulLiveFragment getInstance(String tagName) {
        PreviouslyWonderfulLiveFragment fragment = new PreviouslyWonderfulLiveFragment();
        fragment.tagName = tagName;
        return fragment;
    }

    @Override
    public void rebindActionBar() {
        // Sets backend id 0 and the breadcrumb, and hides the custom view. An alpha of 0xff makes
        // the action bar fully opaque, and the overlay is turned off so content sits below the
        // bar.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.setActionBarAlpha(0xff, false);
        mActionBarController.disableActionBarOverlay();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).setViewModel(viewModel);

        // The breadcrumb must be set before rebindActionBar runs, because that method reads
        // mBreadcrumb.
        if (!TextUtils.isEmpty(tagName)) {
            mBreadcrumb = tagName;
        } else {
            mBreadcrumb = mContext.getString(R.string.previously_wonderful);
        }

        rebindActionBar();
        rebindViews();

        // The view model's isDataReady value is passed through as the pullToRefresh flag of the
        // first load.
        loadData(viewModel.isDataReady());
    }

    protected void rebindViews() {
        // With a fixed tag the tab container is hidden and the tag is preset in the view model, so
        // even the first load is filtered by it.
        if (TextUtils.isEmpty(tagName)) {
            ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).tabContainer.setVisibility(View.VISIBLE);
        } else {
            ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).tabContainer.setVisibility(View.GONE);
            viewModel.setSelectedTag(tagName);
        }

        final DropDownPanel dropDownPanel = ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).dropDownDrawer;
        // rebindViews can run more than once, so any previous menu layouts are destroyed before
        // new ones are built.
        if (filterMenuLayout != null) {
            filterMenuLayout.destroy();
        }

        if (sortMenuLayout != null) {
            sortMenuLayout.destroy();
        }

        filterMenuLayout = new FilterMenuLayout(mContext);
        sortMenuLayout = new SortMenuLayout(mContext);
        // Restores the sort menu from the view model's sort string. A null string leaves the
        // menu's default in place. Any string other than the two known ones, including "", selects
        // RESET.
        if (viewModel.getSortTypeString() != null) {
            if (viewModel.getSortTypeString().equals("order_by_play")) {
                sortMenuLayout.setSelectedItem(SortMenuLayout.SORT_BY_VIEWS);
            } else if (viewModel.getSortTypeString().equals("order_by_like")) {
                sortMenuLayout.setSelectedItem(SortMenuLayout.SORT_BY_PRAISES);
            } else {
                sortMenuLayout.setSelectedItem(SortMenuLayout.RESET);
            }
        }

        // Tags arrive asynchronously, and the filter menu is attached to the drawer only in the
        // response. Errors are ignored, so filterViewStuff stays null until a response arrives.
        viewModel.loadTags(new Response.Listener<TagResponseModel>() {
            @Override
            public void onResponse(TagResponseModel response) {
                if (viewModel != null) {
                    filterMenuLayout.createTagsMenu(response, new FilterMenuLayout.OnClickTagListener() {
                        @Override
                        public void click(String tagName, boolean isTagSelected) {
                            // A deselect keeps the previous tag string and only clears the focus
                            // flag. In both cases the panel is toggled with orderMenu and the list
                            // is reloaded.
                            if (isTagSelected) {
                                viewModel.setSelectedTag(tagName);
                            }
                            viewModel.setFocusedTag(isTagSelected);
                            dropDownPanel.orderMenu(filterViewStuff);
                            loadData(viewModel.isDataReady());
                        }
                    });
                    // The listener is set before the menu is attached. The menu then re-highlights
                    // the view model's current tag, for example a tag preset from getInstance.
                    filterViewStuff = dropDownPanel.attachMenuPanel(filterMenuLayout);
                    if (viewModel.getSelectedTag() != null) {
                        filterMenuLayout.setSelectedTag(viewModel.getSelectedTag());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //ignore
            }
        });

        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab type is recorded before orderMenu so that the drawer's prepare callback
                // knows which menu flag to update.
                viewModel.setClickTabType(PreviouslyWonderfulLiveViewModel.FILTER);
                dropDownPanel.orderMenu(filterViewStuff);
            }
        });

        sortMenuLayout.setOnMenuClickListener(new SortMenuLayout.OnMenuClickListener() {
            @Override
            public void onClickItem(int selectedType) {
                // Each case maps a menu constant to a label and a sort string: SORT_BY_VIEWS
                // becomes "order_by_play" and SORT_BY_PRAISES becomes "order_by_like". RESET
                // stores "" and clears the focus flag. In every case the string is set before
                // loadData runs.
                switch (selectedType) {
                    case SortMenuLayout.SORT_BY_VIEWS:
                        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).sortText.setText(getString(R.string.sort_by_view));
                        viewModel.setSortTypeString("order_by_play");
                        dropDownPanel.orderMenu(sortViewStuff);
                        viewModel.setFocusedSort(true);
                        loadData(viewModel.isDataReady());
                        break;
                    case SortMenuLayout.SORT_BY_PRAISES:
                        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).sortText.setText(getString(R.string.sort_by_praise));
                        dropDownPanel.orderMenu(sortViewStuff);
                        viewModel.setSortTypeString("order_by_like");
                        viewModel.setFocusedSort(true);
                        loadData(viewModel.isDataReady());
                        break;
                    case SortMenuLayout.RESET:
                        viewModel.setSortTypeString("");
                        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).sortText.setText(getString(R.string.sort));
                        dropDownPanel.orderMenu(sortViewStuff);
                        viewModel.setFocusedSort(false);
                        loadData(viewModel.isDataReady());
                        break;
                }
            }
        });
        // The sort menu is attached right away, unlike the filter menu, which waits for the tags.
        sortViewStuff = ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).dropDownDrawer.attachMenuPanel(sortMenuLayout);
        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).dropDownDrawer.setOnDrawerStatusListener(new DropDownPanel.OnDrawerStatusListener() {
            @Override
            public void prepare(boolean opening) {
                // Any tab type other than SORT is treated as the filter, so the opening flag goes
                // to the filter menu.
                if (viewModel.getClickTabType() == PreviouslyWonderfulLiveViewModel.SORT) {
                    viewModel.setSortMenuOpened(opening);
                } else {
                    viewModel.setFilterMenuOpened(opening);
                }
            }

            @Override
            public void opened() {
                // Sort items accept clicks only while the drawer is fully open. Closing the drawer
                // disables them again and resets every menu-open flag in the view model.
                sortMenuLayout.setClickEnabled(true);
            }

            @Override
            public void closed() {
                sortMenuLayout.setClickEnabled(false);
                viewModel.closeAllMenus();
            }
        });

        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setClickTabType(PreviouslyWonderfulLiveViewModel.SORT);
                dropDownPanel.orderMenu(sortViewStuff);
            }
        });

        ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).clearTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the tag empties the view model's tag, unfocuses it and clears the
                // menu's highlight before the list reloads.
                viewModel.setSelectedTag("");
                viewModel.setFocusedTag(false);
                filterMenuLayout.clearTag();
                loadData(viewModel.isDataReady());
            }
        });
    }

    @Override
    protected View getEmptyView() {
        // The base class takes the empty-state view, the scroll-to-top view, the list and the
        // refresh container from the layout binding.
        return ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).nullDataLayout;
    }

    @Override
    protected View getUpToView() {
        return ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).upToTop;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).videos;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return ((PreviouslyWonderfulLiveLayoutBinding) mDataBinding).videosContainer;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(PreviouslyWonderfulVideoList data) {
        return new PreviouslyWonderfulVideosAdapter(getActivity(), mNavigationManager, data);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.previously_wonderful_live_layout;
    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The flag is forwarded unchanged, and the view model performs the actual request.
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public Class<PreviouslyWonderfulLiveViewModel> getViewModelClass() {
        return PreviouslyWonderfulLiveViewModel.class;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The menu layouts may still be null if rebindViews never ran, hence the checks.
        if (filterMenuLayout != null) {
            filterMenuLayout.destroy();
        }

        if (sortMenuLayout != null) {
            sortMenuLayout.destroy();
        }
    }
}
