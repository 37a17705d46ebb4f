/*
 * Shows search results as a catalog list with a filter header (sort tabs, price direction and a
 * nation drop-down), keeping its filter state in the shared SearchModelManager. A filter click
 * updates the manager, redraws the header, then refreshCatalog asks the manager for the matching
 * list and, when that list is new or its URL differs, rebinds the adapter and view model to it and
 * reloads. The nation list is fetched when the tab's view is built and cached in the manager; a
 * nation tap made before the reply is remembered so the popup opens when it arrives. The filter
 * header is expected at list layout position 1.
 */
package me.bolo.android.client.search.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.databinding.NationViewBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.CatalogFilter;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.model.serach.SearchCatalogViewModel;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.push.CheckPushDialog;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.CatalogFilterHandler;
import me.bolo.android.client.search.SearchCatalogBindAdapter;
import me.bolo.android.client.search.SearchFragment;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.utils.PlayUtils;

public class SearchCatalogTab extends
        RecyclerListTab<CatalogList<?, ?>, SearchCatalogView, SearchCatalogViewModel> implements
        SearchCatalogView, SearchBaseView {

    /**
     * Shared filter and list state; nulled in onDestroy, which is why the nation reply checks it
     * before use.
     */
    private SearchModelManager mSearchModelManager;

    /**
     * Built from the nation list; null until that list is available.
     */
    private PopupWindow mNationPop;

    /**
     * True while the nation request is pending, so further taps do not start another request.
     */
    private boolean isRequestingNation;
    /**
     * Records a nation tap made before the popup existed, for the reply handler to honour.
     */
    private boolean isNeedShowNationDropView;

    private CatalogFilterHandler mCatalogFilterHandler = new CatalogFilterHandler() {
        @Override
        public void onClickOrderByTime(View view) {

        }

        @Override
        public void onClickOrderByPrice(View view) {

        }

        @Override
        public void onClickOrderByQuality(View view) {

        }

        @Override
        public void onClickOrderByNation(View view) {

        }

        @Override
        public void onNationSelected(View view) {
            // The Nation comes from the tag set in createNationView. Every enabled entry is reset
            // to the normal colour, the tapped one turns red, and the choice is stored and shown
            // in the header before the list reloads and the popup closes.
            Nation nation = (Nation) view.getTag();

            ViewGroup layout = (ViewGroup) mNationPop.getContentView();
            for (int i = 0; i < layout.getChildCount(); i++) {
                TextView textView = (TextView) layout.getChildAt(i).findViewById(R.id.nation_name);
                if (textView.isEnabled()) {
                    textView.setTextColor(mContext.getResources().getColorStateList(R.color.btn_text_color_highlight));
                }
            }


            TextView cntw = (TextView) view.findViewById(R.id.nation_name);
            cntw.setTextColor(mContext.getResources().getColor(R.color.bolo_red));

            mSearchModelManager.setSelectedNation(nation);
            findFilterHolder().binding.orderByNation.setText(nation.name);
            refreshCatalog();
            mNationPop.dismiss();
        }
    };

    @Override
    public Class<SearchCatalogViewModel> getViewModelClass() {
        return SearchCatalogViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(CatalogList data) {
        return new SearchCatalogBindAdapter(mContext, mNavigationManager, data, createSearchCatalogClickListener(), mSearchModelManager);
    }

    public SearchCatalogTab(Context context, BolomeApi api, NavigationManager navigationManager,
                            LayoutInflater inflater, BolomeTabbedAdapter.TabData tabData, SearchModelManager searchModelManager, SearchFragment.SearchListener listener) {
        super(context, api, navigationManager, inflater, tabData);
        // Assigned after super returns, so anything the superclass constructor does sees a null
        // manager; the adapter is given it explicitly below.
        mSearchModelManager = searchModelManager;
        ((SearchCatalogBindAdapter) mAdapter).setSearchModelManager(mSearchModelManager);
        ((SearchCatalogBindAdapter) mAdapter).setSearchListener(listener);
        // Keeps the view model on the same list the adapter shows.
        viewModel.setBucketedList(mList);
    }

    @Override
    protected void switchToLoadingMode(boolean pullToRefresh) {
        // Shows only the loading view, hiding content and errors whatever pullToRefresh is.
        mErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    private void initPopUpWindow(List<Nation> country) {
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        LinearLayout view = createNationLayout(country);
        // Sized to its content and focusable, so it takes focus while open.
        mNationPop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mNationPop.setContentView(view);
        mNationPop.setFocusable(true);
        mNationPop.setOutsideTouchable(false);
        mNationPop.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_screecountry));
    }

    private LinearLayout createNationLayout(List<Nation> country) {
        // Stacks one inflated entry per nation vertically, flagging the last so its divider is
        // hidden; an empty list gives an empty layout.
        LinearLayout layout = new LinearLayout(mContext);
        int paddingTop = PlayUtils.dipToPixels(mContext, 6);
        int padding = PlayUtils.dipToPixels(mContext, 1);
        layout.setPadding(padding, paddingTop, padding, padding);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < country.size(); i++) {
            createNationView(country.get(i), layout, i == (country.size() - 1));
        }
        layout.setBackgroundResource(R.drawable.bg_live_screecountry);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters list observers and drops the list and manager; late nation replies see the
        // null manager and do nothing.
        mList.unregisterAll();
        mList = null;
        mSearchModelManager = null;
    }


    @Override
    public View getView(int SearchTabType) {
        // The nation request starts before the view is built so the list can arrive while the tab
        // is showing.
        requestNationList();
        View view = super.getView(SearchTabType);
        mContentView.setMode(PullToRefreshBase.Mode.DISABLED);//设置顶部不能下拉刷新
        return view;
    }

    private void requestNationList() {
        // Runs only while no popup exists; a cached country list builds the popup at once,
        // otherwise the list is requested.
        if (mNationPop == null) {
            if (mSearchModelManager.country == null || mSearchModelManager.country.isEmpty()) {
                isRequestingNation = true;
                // The request is issued only when no nation has been selected yet.
                if (mSearchModelManager.getSelectedNation() == null) {
                    BolomeApp.get().getBolomeApi().requestClassFilterCondition(new Response.Listener<CatalogFilter>() {
                        @Override
                        public void onResponse(CatalogFilter response) {
                            isRequestingNation = false;
                            // The reply is used only while the manager is still present and the
                            // pager is on position 0; otherwise it is dropped and the popup stays
                            // null.
                            if (mSearchModelManager != null && mSearchModelManager.mSearchViewPagerPosition == 0) {
                                initPopUpWindow(response.condition.country);
                                mSearchModelManager.country = response.condition.country;
                                // The user tapped the nation button while the request was in
                                // flight, so the popup opens as soon as it exists, if the header
                                // is still on screen.
                                if (isNeedShowNationDropView) {
                                    SearchCatalogBindAdapter.HeadFilterViewHolder holder = findFilterHolder();
                                    // If the header row is not laid out the pending tap is
                                    // dropped, since the flag is cleared either way.
                                    if (holder != null) {
                                        // Anchored under the header's nation button, shifted 20dp
                                        // to the right.
                                        VdsAgent.showAsDropDown(mNationPop, holder.binding.orderByNation, PlayUtils.dipToPixels(mContext, 20), 0);
                                    }
                                    isNeedShowNationDropView = false;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Clearing the flag lets the next nation tap retry the request.
                            isRequestingNation = false;
                        }
                    });
                }
            } else {
                initPopUpWindow(mSearchModelManager.country);
            }
        }
    }

    private SearchCatalogBindAdapter.HeadFilterViewHolder findFilterHolder() {
        // Returns null when the row at position 1 is not laid out, for example after scrolling it
        // away.
        return (SearchCatalogBindAdapter.HeadFilterViewHolder) mRecyclerView.findViewHolderForLayoutPosition(1);
    }

    private View createNationView(Nation nation, LinearLayout layout, boolean lastOne) {
        // Inflated with attachToParent true, so the entry is added to layout directly.
        NationViewBinding nationViewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.nation_view, layout, true);
        nationViewBinding.setNation(nation);
        // Matched by code, so the selected entry turns red even when the Nation objects are
        // different instances.
        if (mSearchModelManager.getSelectedNation() != null && TextUtils.equals(nation.code, mSearchModelManager.getSelectedNation().code)) {
            nationViewBinding.nationName.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
        } else {
            nationViewBinding.nationName.setTextColor(mContext.getResources().getColor(R.color.btn_text_color_highlight));
        }
        // The click reaches onNationSelected, which reads the Nation back from the tag set below.
        nationViewBinding.nationName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mCatalogFilterHandler.onNationSelected(v);
            }
        });
        nationViewBinding.setHandler(mCatalogFilterHandler);
        nationViewBinding.nationName.setTag(nation);
        if (lastOne) {
            nationViewBinding.nationDivider.setVisibility(View.GONE);
        }
        return nationViewBinding.getRoot();
    }

    @Override
    public void setData(CatalogList data) {
        super.setData(data);
        // showContent runs unconditionally once the superclass has bound the data.
        showContent();
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        getViewModel().loadListData(pullToRefresh);
    }

    private void changeHeaderStatus() {
        // While tab 1 is selected the price button shows an up arrow when mPriceDirection is "asc"
        // and a down arrow for any other value; other tabs show the neutral icon.
        if (mSearchModelManager.getSearchCatalogTabPosition() == 1) {
            findFilterHolder().binding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, "asc".equals(mSearchModelManager.mPriceDirection) ? R.drawable.icon_price_up : R.drawable.icon_price_down, 0);
        } else {
            findFilterHolder().binding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_nor, 0);
        }
    }

    private SearchCatalogBindAdapter.OnSearchCatalogClickListener createSearchCatalogClickListener() {
        return new SearchCatalogBindAdapter.OnSearchCatalogClickListener() {
            @Override
            public void onFilterClick(View v, int SearchTabType) {
                // Clicking tab 1 again flips the price direction; any other click resets the
                // direction and selects that tab. From tab 0, clicking 1 resets and selects it;
                // clicking 1 again flips it.
                if (mSearchModelManager.getSearchCatalogTabPosition() == SearchTabType && SearchTabType == 1) {
                    mSearchModelManager.changeDirection();
                } else {
                    mSearchModelManager.resetPriceDirection();
                    mSearchModelManager.setSearchCatalogTabPosition(SearchTabType);
                }
                changeHeaderStatus();
                refreshCatalog();
            }

            @Override
            public void onCatalogClicked(View v, int SearchTabListId, String listUUID) {
            }

            @Override
            public void onNationSelectClick(View v) {
                // Set before either branch, so if the popup is missing the pending reply opens it.
                isNeedShowNationDropView = true;
                if (mNationPop != null) {
                    VdsAgent.showAsDropDown(mNationPop, v, PlayUtils.dipToPixels(mContext, 20), 0);
                } else {
                    // No second request while one is pending; that reply still honours this tap.
                    if (!isRequestingNation) {
                        requestNationList();
                    }
                }
            }

            @Override
            public void onFollowClickListener(final View view) {
                // Logged-out users go through the login dialog first, and following proceeds only
                // when login succeeds.
                if (UserManager.getInstance().isLogin()) {
                    followAndexpedite(view);
                } else {
                    ((MainActivity) mContext).showLoginDialog(new LoginResultListener() {
                        @Override
                        public void onLoginResult(boolean result) {
                            if (result) {
                                followAndexpedite(view);
                            }
                        }
                    });
                }
            }

            private void followAndexpedite(final View view) {

                final CatalogCellModel data = (CatalogCellModel) view.getTag(R.id.clear_tag);
                // Only a catalog not yet expedited is passed to the view model; the push check
                // below runs either way.
                if (!data.getData().expedited) {
                    viewModel.expedite(data);

                }
                CheckPushDialog.check(mContext, 5);   //检测推送功能是否开启,否则提示用户开启
            }

            //-------User Clicked Dismiss On Catalog------
            @Override
            public void onDismiss(String catalogId) {

            }

            @Override
            public void onSearchCatalogItemClick(View v) {
                CatalogCellModel tag = (CatalogCellModel) v.getTag();
                // The item's id and promotion flag and the current search list's transactionId are
                // passed on, along with the literal "search".
                mNavigationManager.goToCatalogDetails(0, tag.getData().id, 1, "search", tag.getData().isPromotion(), mSearchModelManager.getSearchCatalogList().transactionId);
            }
        };
    }

    @Override
    public void setSearchContent(String s) {
        // s is not read; refreshCatalog builds the list from the manager's current state.
        refreshCatalog();
    }

    private boolean refreshCatalog() {
        boolean result = false;
        // Does nothing and returns false unless the pager is on position 0.
        if (mSearchModelManager.mSearchViewPagerPosition == 0) {
            // The URL comparison runs only when generateSearchCatalogList returns false; if it
            // returns false and both URLs match, nothing reloads.
            if (mSearchModelManager.generateSearchCatalogList() || (!TextUtils.equals(mSearchModelManager.getSearchCatalogList().mUrl, ((CatalogList) mList).mUrl))) {
                result = true;
                // Adapter and view model switch to the same new list before reload(true), so the
                // reload fills the list being displayed.
                mList = mSearchModelManager.getSearchCatalogList();
                mAdapter.setBucketedList(mList);
                viewModel.setBucketedList(mList);
                viewModel.reload(true);
            }
        }
        return result;
    }
}
