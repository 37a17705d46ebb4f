/*
 * Loads live categories once and caches them: loadLiveCategories either replays the cached
 * LiveBrowse to an attached view or requests it, passing this model as both listeners so the reply
 * lands in onResponse or onErrorResponse. Once data is cached, getBrowseTabs turns it into a tab
 * array that getLiveTabId and getLiveTabName then index by pager position.
 */
package me.bolo.android.client.live.viewmodel;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.LiveBrowse;
import me.bolo.android.client.model.live.LiveCategory;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class LiveBrowseViewModel extends MvvmBindingViewModel<LiveBrowse, MvvmLceView<LiveBrowse>> {

    private LiveBrowse homeBrowse;

    private BrowseTab[] liveTabs;

    public void loadLiveCategories() {
        if (isDataReady()) {
            if (isViewAttached()) {
                getView().setData(homeBrowse);
                getView().showContent();
            }
        } else {
            mBolomeApi.getLiveCategories(this, this);
        }
    }

    /**
     * Needs homeBrowse with categories. Builds one extra leading tab with templet 0 before the
     * categories; with 3 categories it returns 4 tabs, category i at index i + 1.
     */
    public BrowseTab[] getBrowseTabs() {
        int size = homeBrowse.categories.size();
        liveTabs = new BrowseTab[size + 1];
        liveTabs[0] = new BrowseTab();
        liveTabs[0].title = "全部";
        liveTabs[0].templet = 0;
        for (int i = 0; i < size; i++) {
            LiveCategory liveCategory = homeBrowse.categories.get(i);
            liveTabs[i + 1] = new BrowseTab();
            liveTabs[i + 1].title = liveCategory.name;
            liveTabs[i + 1].templet =liveCategory.categoryId;
        }
        return liveTabs;
    }

    /**
     * Reads the array from the last getBrowseTabs call; before that call, or past the end, it
     * returns 0, the same id as the leading tab.
     */
    public int getLiveTabId(int position) {
        if(null != liveTabs && position < liveTabs.length) {
            return liveTabs[position].templet;
        } else {
            return 0;
        }
    }

    public String getLiveTabName(int position) {
        if(null != liveTabs && position < liveTabs.length) {
            return liveTabs[position].title;
        } else {
            return "";
        }
    }

    @Override
    public boolean isDataReady() {
        // An empty category list counts as not ready, so onResponse shows an error for it instead
        // of content.
        return homeBrowse != null && homeBrowse.categories != null && homeBrowse.categories.size() > 0;
    }

    @Override
    public void onResponse(LiveBrowse response) {
        this.homeBrowse = response;
        if (isViewAttached()) {
            if(isDataReady()) {
                getView().setData(homeBrowse);
                getView().showContent();
            } else {
                getView().showError(new VolleyError(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (isViewAttached()) {
            getView().showError(error, false);
        }
    }
}
