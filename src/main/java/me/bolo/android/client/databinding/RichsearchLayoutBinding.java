/*
 * Binds the rich-search screen's views to a search view model and a click handler, and keeps their
 * visibility and click listeners in step with both. The constructor maps the inflated view tree to
 * typed fields, then calls invalidateAll so the first executeBindings pass writes every bound
 * value. setViewModel and setHandler, plus change notifications from the observed view model
 * arriving through onFieldChange, set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits and updates only the views whose inputs changed. The static
 * inflate and bind methods are the entry points that create an instance from the richsearch_layout
 * resource.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.layout.play.PlayTabStrip;
import me.bolo.android.client.search.ui.ScrollListView;
import me.bolo.android.client.search.ui.SearchHorizontalScrollLayout;

/**
 * Root view, four click targets, the content view, the history/hot panel and the suggestion list
 * get their values from the bound variables. Every other field is only a typed handle that callers
 * can reach.
 */
public class RichsearchLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 8 to 24 hold views found
     * by id alone, while slots 0 to 7 hold views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_input_frame, 8);
        sViewsWithIds.put(R.id.search_input_content, 9);
        sViewsWithIds.put(R.id.search_content_scroll_layout, 10);
        sViewsWithIds.put(R.id.contentView, 11);
        sViewsWithIds.put(R.id.pager_tab_container, 12);
        sViewsWithIds.put(R.id.pager_tab_strip, 13);
        sViewsWithIds.put(R.id.viewpager, 14);
        sViewsWithIds.put(R.id.search_history_frame, 15);
        sViewsWithIds.put(R.id.search_history_title, 16);
        sViewsWithIds.put(R.id.search_history_list, 17);
        sViewsWithIds.put(R.id.devider, 18);
        sViewsWithIds.put(R.id.search_hot_frame, 19);
        sViewsWithIds.put(R.id.hot_top_devider, 20);
        sViewsWithIds.put(R.id.hot_bottom_devider, 21);
        sViewsWithIds.put(R.id.search_hot_panel, 22);
        sViewsWithIds.put(R.id.loadingView, 23);
        sViewsWithIds.put(R.id.errorView, 24);
    }
    // views
    public final RelativeLayout contentParent;
    public final FrameLayout contentView;
    public final View devider;
    public final TextView errorView;
    public final View hotBottomDevider;
    public final View hotTopDevider;
    public final CircularProgressBar loadingView;
    public final PlayTabContainer pagerTabContainer;
    public final PlayTabStrip pagerTabStrip;
    public final TextView searchClearButton;
    public final SearchHorizontalScrollLayout searchContentScrollLayout;
    public final LinearLayout searchContentView;
    public final LinearLayout searchHistoryFrame;
    public final ScrollView searchHistoryHotPanel;
    public final ScrollListView searchHistoryList;
    public final TextView searchHistoryTitle;
    public final LinearLayout searchHotFrame;
    public final LinearLayout searchHotPanel;
    public final ImageView searchInputBack;
    public final ImageView searchInputClear;
    public final TextView searchInputConfirm;
    public final EditText searchInputContent;
    public final RelativeLayout searchInputFrame;
    public final RecyclerView suggestRecycler;
    public final ViewPager viewpager;
    // variables
    private me.bolo.android.client.search.presenter.SearchViewModel mViewModel;
    /**
     * Not observed: a new handler only reaches the views through setHandler.
     */
    private me.bolo.android.client.search.SearchHandler mHandler;
    /**
     * One reusable listener per click action, created on first bind and re-pointed at the current
     * handler on later binds, so no new listener object is created each pass.
     */
    private OnClickListenerImpl searchGoBackListener;
    private OnClickListenerImpl1 clearHistoryListener;
    private OnClickListenerImpl2 clearContentListener;
    private OnClickListenerImpl3 startSearchListener;
    // dirty flags: 0x1 viewModel, 0x2 handler, 0x4 viewModel.showSearchContentView,
    // 0x8 viewModel.searchMode, 0x10 invalidate all
    private long mDirtyFlags = -1;

    /**
     * Passing 1 to super reserves one observable slot, which is the view model's. mapBindings
     * fills a 25-slot array where index 0 is the root.
     */
    public RichsearchLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.contentParent = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags that the layout used to locate bound views (indices 0 to 7) leaves
        // them free for other uses once the lookup is done.
        this.contentParent.setTag(null);
        this.contentView = (android.widget.FrameLayout) bindings[11];
        this.devider = (android.view.View) bindings[18];
        this.errorView = (android.widget.TextView) bindings[24];
        this.hotBottomDevider = (android.view.View) bindings[21];
        this.hotTopDevider = (android.view.View) bindings[20];
        this.loadingView = (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[23];
        this.pagerTabContainer = (me.bolo.android.client.layout.play.PlayTabContainer) bindings[12];
        this.pagerTabStrip = (me.bolo.android.client.layout.play.PlayTabStrip) bindings[13];
        this.searchClearButton = (android.widget.TextView) bindings[7];
        this.searchClearButton.setTag(null);
        this.searchContentScrollLayout = (me.bolo.android.client.search.ui.SearchHorizontalScrollLayout) bindings[10];
        this.searchContentView = (android.widget.LinearLayout) bindings[4];
        this.searchContentView.setTag(null);
        this.searchHistoryFrame = (android.widget.LinearLayout) bindings[15];
        this.searchHistoryHotPanel = (android.widget.ScrollView) bindings[6];
        this.searchHistoryHotPanel.setTag(null);
        this.searchHistoryList = (me.bolo.android.client.search.ui.ScrollListView) bindings[17];
        this.searchHistoryTitle = (android.widget.TextView) bindings[16];
        this.searchHotFrame = (android.widget.LinearLayout) bindings[19];
        this.searchHotPanel = (android.widget.LinearLayout) bindings[22];
        this.searchInputBack = (android.widget.ImageView) bindings[1];
        this.searchInputBack.setTag(null);
        this.searchInputClear = (android.widget.ImageView) bindings[2];
        this.searchInputClear.setTag(null);
        this.searchInputConfirm = (android.widget.TextView) bindings[3];
        this.searchInputConfirm.setTag(null);
        this.searchInputContent = (android.widget.EditText) bindings[9];
        this.searchInputFrame = (android.widget.RelativeLayout) bindings[8];
        this.suggestRecycler = (android.support.v7.widget.RecyclerView) bindings[5];
        this.suggestRecycler.setTag(null);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[14];
        setRootTag(root);
        // Starts with every binding pending, so the first pass applies the defaults for a null
        // view model and a null handler.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x10, which every mask in executeBindings includes, so the
     * next pass recomputes everything.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag means a pass is owed; the initial -1 counts as pending even before
     * invalidateAll runs.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 209 selects the view model and 66 the handler. Any other id is ignored and
     * reported as false, and a wrong object type for a known id fails with a ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (209 == variableId) {
            setViewModel((me.bolo.android.client.search.presenter.SearchViewModel) variable);
        }
        else if (66 == variableId) {
            setHandler((me.bolo.android.client.search.SearchHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(me.bolo.android.client.search.presenter.SearchViewModel ViewModel) {
        // Registering before storing moves observation from any earlier view model to this one, so
        // stale instances stop marking the binding dirty. Passing null only drops the old
        // observation.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 209 changed, then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(209);
        super.requestRebind();
    }

    public me.bolo.android.client.search.presenter.SearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setHandler(me.bolo.android.client.search.SearchHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Sets only bit 0x2, so the next pass touches just the four click listeners.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    public me.bolo.android.client.search.SearchHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.search.presenter.SearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps view-model notifications onto dirty bits: field 0 (a change of every property) sets
     * 0x1, 141 sets the searchMode bit 0x8, and 167 sets the showSearchContentView bit 0x4.
     * Returning true makes the base class schedule a rebind, while false ignores the notification.
     */
    private boolean onChangeViewModel(me.bolo.android.client.search.presenter.SearchViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 167) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so a change that arrives while
        // views are being updated sets fresh bits and gets its own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSearchMode2SearchHistoryHotPanelAndroidViewViewGONESearchHistoryHotPanelAndroidViewViewVISIBLE = 0;
        android.view.View.OnClickListener handlerSearchGoBack = null;
        android.view.View.OnClickListener handlerClearSearchHistory = null;
        // Reading both variables into locals once keeps the whole pass consistent even if a setter
        // runs on another thread midway.
        me.bolo.android.client.search.SearchHandler handler = mHandler;
        int viewModelSearchMode = 0;
        android.view.View.OnClickListener handlerClearSearchContent = null;
        android.view.View.OnClickListener handlerStartSearch = null;
        boolean viewModelSearchModeInt2 = false;
        boolean viewModelShowSearchContentView = false;
        int viewModelSearchModeInt2SuggestRecyclerAndroidViewViewVISIBLESuggestRecyclerAndroidViewViewGONE = 0;
        me.bolo.android.client.search.presenter.SearchViewModel viewModel = mViewModel;
        boolean viewModelSearchModeInt0 = false;
        int searchContentViewAndroidViewViewVISIBLESearchContentViewAndroidViewViewGONE = 0;

        // 0x12 is the handler bit 0x2 plus invalidate-all 0x10. A view-model change alone never
        // rebuilds the listeners.
        if ((dirtyFlags & 0x12L) != 0) {



                // With a null handler the four listener locals stay null, so the pass below
                // removes every click listener. For example, setHandler(null) leaves the back,
                // clear and confirm buttons inert.
                if (handler != null) {
                    handlerSearchGoBack = ((searchGoBackListener == null) ? (searchGoBackListener = new OnClickListenerImpl()) : searchGoBackListener).setValue(handler);

                    handlerClearSearchHistory = ((clearHistoryListener == null) ? (clearHistoryListener = new OnClickListenerImpl1()) : clearHistoryListener).setValue(handler);

                    handlerClearSearchContent = ((clearContentListener == null) ? (clearContentListener = new OnClickListenerImpl2()) : clearContentListener).setValue(handler);

                    handlerStartSearch = ((startSearchListener == null) ? (startSearchListener = new OnClickListenerImpl3()) : startSearchListener).setValue(handler);
                }
        }
        // 0x1d covers the view-model bit, both property bits and invalidate-all, which is every
        // flag that can change a visibility.
        if ((dirtyFlags & 0x1dL) != 0) {


                // 0x19 is view model 0x1, searchMode 0x8 and invalidate-all 0x10, which are the
                // inputs to the history panel and suggestion list visibility.
                if ((dirtyFlags & 0x19L) != 0) {

                        // A null view model leaves searchMode at 0, which shows the history/hot
                        // panel and hides the suggestion list.
                        if (viewModel != null) {
                            // read viewModel.searchMode
                            viewModelSearchMode = viewModel.getSearchMode();
                        }

                        if ((dirtyFlags & 0x19L) != 0) {
                                // read viewModel.searchMode == 0
                                viewModelSearchModeInt0 = (viewModelSearchMode) == (0);
                            if((dirtyFlags & 0x19L) != 0) {
                                if(viewModelSearchModeInt0) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                            }
                        }
                        if ((dirtyFlags & 0x19L) != 0) {
                                // read viewModel.searchMode == 2
                                viewModelSearchModeInt2 = (viewModelSearchMode) == (2);
                            if((dirtyFlags & 0x19L) != 0) {
                                if(viewModelSearchModeInt2) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                            }
                        }

                        // Mode 0 shows the history/hot panel, and mode 2 shows the suggestion list
                        // instead. Any other value, for example 1, hides both. For example, mode 2
                        // gives the panel GONE and the suggestion list VISIBLE.
                        viewModelSearchMode2SearchHistoryHotPanelAndroidViewViewGONESearchHistoryHotPanelAndroidViewViewVISIBLE = ((viewModelSearchModeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        viewModelSearchModeInt2SuggestRecyclerAndroidViewViewVISIBLESuggestRecyclerAndroidViewViewGONE = ((viewModelSearchModeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x15 is view model 0x1, showSearchContentView 0x4 and invalidate-all 0x10. A
                // change only to searchMode skips this read.
                if ((dirtyFlags & 0x15L) != 0) {

                        // Without a view model the flag stays false, so the search content view is
                        // hidden.
                        if (viewModel != null) {
                            // read viewModel.showSearchContentView
                            viewModelShowSearchContentView = viewModel.isShowSearchContentView();
                        }
                        if ((dirtyFlags & 0x15L) != 0) {
                            if(viewModelShowSearchContentView) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        searchContentViewAndroidViewViewVISIBLESearchContentViewAndroidViewViewGONE = ((viewModelShowSearchContentView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Applies the listeners computed above, which may be null. The clear-history, back,
        // clear-input and confirm views each get their own handler action.
        if ((dirtyFlags & 0x12L) != 0) {

            this.searchClearButton.setOnClickListener(handlerClearSearchHistory);
            this.searchInputBack.setOnClickListener(handlerSearchGoBack);
            this.searchInputClear.setOnClickListener(handlerClearSearchContent);
            this.searchInputConfirm.setOnClickListener(handlerStartSearch);
        }
        // Visibility is written only when one of its own inputs is dirty, so a searchMode-only
        // change leaves the content view untouched.
        if ((dirtyFlags & 0x15L) != 0) {

            this.searchContentView.setVisibility(searchContentViewAndroidViewViewVISIBLESearchContentViewAndroidViewViewGONE);
        }
        // Both views share the searchMode inputs and are updated together, which keeps them from
        // both being visible at once.
        if ((dirtyFlags & 0x19L) != 0) {

            this.searchHistoryHotPanel.setVisibility(viewModelSearchMode2SearchHistoryHotPanelAndroidViewViewGONESearchHistoryHotPanelAndroidViewViewVISIBLE);
            this.suggestRecycler.setVisibility(viewModelSearchModeInt2SuggestRecyclerAndroidViewViewVISIBLESuggestRecyclerAndroidViewViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private me.bolo.android.client.search.SearchHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.search.SearchHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller installs no listener rather than one
            // that would dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // Reports the click to VdsAgent before dispatching, and that happens on every click
            // whatever the handler does.
            VdsAgent.onClick(this, view);
            this.value.searchGoBack(view); 
        }
    }
    /**
     * Forwards a click to the handler's clearSearchHistory; it is attached to the clear button in
     * the history section.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private me.bolo.android.client.search.SearchHandler value;
        public OnClickListenerImpl1 setValue(me.bolo.android.client.search.SearchHandler value) {
            this.value = value;
            // Null handler gives a null listener, which removes the click listener from the clear
            // button.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            this.value.clearSearchHistory(view); 
        }
    }
    /**
     * Forwards a click to the handler's clearSearchContent; it is attached to the input's clear
     * icon.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private me.bolo.android.client.search.SearchHandler value;
        public OnClickListenerImpl2 setValue(me.bolo.android.client.search.SearchHandler value) {
            this.value = value;
            // Same null rule as the other listeners: no handler means no listener on the clear
            // icon.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            this.value.clearSearchContent(view); 
        }
    }
    /**
     * Forwards a click to the handler's startSearch; it is attached to the confirm text next to
     * the input.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private me.bolo.android.client.search.SearchHandler value;
        public OnClickListenerImpl3 setValue(me.bolo.android.client.search.SearchHandler value) {
            this.value = value;
            // A null handler leaves the confirm view without a listener, so tapping it starts no
            // search.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            this.value.startSearch(view); 
        }
    }
    /**
     * Uses the process-wide default binding component. The parent and attach flag control layout
     * parameters and attachment just as in LayoutInflater.
     */
    public static RichsearchLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates richsearch_layout and builds this binding around the new root.
     */
    public static RichsearchLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RichsearchLayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.richsearch_layout, root, attachToRoot, bindingComponent);
    }
    public static RichsearchLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks and binds the resulting root
     * through bind.
     */
    public static RichsearchLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.bolo.android.client.R.layout.richsearch_layout, null, false), bindingComponent);
    }
    public static RichsearchLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RichsearchLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout gives this binding. A view inflated from another
        // layout, or one whose tag was replaced, is rejected with a RuntimeException naming the
        // tag found.
        if (!"layout/richsearch_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RichsearchLayoutBinding(bindingComponent, view);
    }
}
