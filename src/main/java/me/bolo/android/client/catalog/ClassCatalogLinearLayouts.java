/*
 * A catalog screen built as a LinearLayout, with three sort tabs (quantity, time, price) and a
 * nation filter shown in a drop-down popup. Clicks go to the inner handler class, which updates
 * the model manager's tab position, price direction or selected nation. It then regenerates the
 * catalog list and passes it to the frame layout of the active tab, redraws the price arrow and
 * sends a tracking event. The nation list is loaded once, from the manager's cache or from the
 * API, and a click made before it arrives is served when the response lands. setNavigationManager
 * must run before setClassCatalogModleManager, and unbind ends the view's use.
 */
package me.bolo.android.client.catalog;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.ClassCatalogModelManager;
import me.bolo.android.client.databinding.ClassCatalogLinearylayoutBinding;
import me.bolo.android.client.databinding.NationViewBinding;
import me.bolo.android.client.model.catalog.CatalogFilter;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.CatalogFilterHandler;
import me.bolo.android.utils.PlayUtils;

public class ClassCatalogLinearLayouts extends LinearLayout {

    /**
     * Generated binding for class_catalog_linearylayout. It is set to null in unbind, so methods
     * that dereference it must not run after that.
     */
    private ClassCatalogLinearylayoutBinding mBinding;

    private ClassCatalogHandlers mClassCatalogHandlers;

    /**
     * Built at most once per bound lifetime. It stays null until a nation list is available, and
     * requestNationList does nothing once it is set.
     */
    private PopupWindow mNationPop;

    private ClassCatalogModelManager mModelManager;

    /**
     * True while a nation request is in flight, so repeated nation clicks do not start a second
     * request.
     */
    private boolean mIsRequestingNation;

    /**
     * Set by every nation-button click. The response callback shows the popup only when this is
     * true, then clears it.
     */
    private boolean mIsNeedShow;

    private NavigationManager mNavigationManager;

    protected Tracker mTracker;

    /**
     * Values compared with the manager's tab position. getCurrentClassCatalogFrameLayout maps each
     * one to a frame layout.
     */
    private final int TAB_CATEGORY_QUANTITY = 0;

    private final int TAB_CATEGORY_TIME = 1;

    private final int TAB_CATEGORY_PRICE = 2;

    public ClassCatalogLinearLayouts(Context context) {
        super(context);
        initView();
    }

    public ClassCatalogLinearLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClassCatalogLinearLayouts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Shared by all three constructors. Inflating with attachToRoot true makes the layout a child
     * of this view, and one handler instance serves the main binding and every nation row.
     */
    private void initView() {
        mClassCatalogHandlers = new ClassCatalogHandlers();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.class_catalog_linearylayout, this, true);
        mBinding.setHandler(mClassCatalogHandlers);

        mTracker = BolomeApp.get().getDefaultTracker();
    }

    /**
     * Builds a vertical list with one row per nation: 6dp top padding and 1dp on the other sides.
     * An empty list gives a popup with no rows.
     */
    private LinearLayout createNationLayout(List<Nation> nationList) {
        LinearLayout nationLayout = new LinearLayout(getContext());
        int padding = PlayUtils.dipToPixels(getContext(), 6);
        int paddLeftRight = PlayUtils.dipToPixels(getContext(), 1);
        nationLayout.setPadding(paddLeftRight, padding, paddLeftRight, paddLeftRight);
        nationLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < nationList.size(); i++) {

            // With three nations only i == 2 is last, so only the third row hides its divider.
            boolean isLast = (i == nationList.size() - 1);

            createNationView(nationList.get(i), nationLayout, isLast);
        }

        nationLayout.setBackgroundResource(R.drawable.bg_live_screecountry);

        return nationLayout;
    }

    /**
     * The row is inflated with attachToRoot true, so it is added to nationLayout here; the
     * returned root is not used by createNationLayout. The selected nation is matched by code, and
     * TextUtils.equals treats two null codes as equal.
     */
    private View createNationView(Nation nation, LinearLayout nationLayout, boolean isLast) {

        NationViewBinding nationViewbinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.nation_view,
                nationLayout, true);

        nationViewbinding.setNation(nation);

        if (mModelManager.getSelectedNation() != null
                && TextUtils.equals(nation.code, mModelManager.getSelectedNation().code)) {
            nationViewbinding.nationName.setTextColor(getResources().getColor(
                    R.color.bolo_red));
        }else {
            nationViewbinding.nationName.setTextColor(getResources().getColor(
                    R.color.btn_text_color_highlight));
        }

        nationViewbinding.setHandler(mClassCatalogHandlers);
        // onNationSelected reads this Nation back from the clicked view's tag.
        nationViewbinding.nationName.setTag(nation);
        if (isLast) {
            nationViewbinding.nationDivider.setVisibility(View.GONE);
        }

        return nationViewbinding.getRoot();
    }

    public void setNavigationManager(NavigationManager navigationManager){
        this.mNavigationManager = navigationManager;
    }

    /**
     * Pushes the current tab's list and the stored scroll state into the active frame, binds the
     * manager and starts nation loading. It then shows the selected nation's name and runs pending
     * bindings at once so the views are current before the price arrow is set. mNavigationManager
     * is read here, so it is null unless set beforehand.
     */
    public void setClassCatalogModleManager(ClassCatalogModelManager modelManager) {

        if (mModelManager != modelManager) {
            mModelManager = modelManager;
        }
        getCurrentClassCatalogFrameLayout().setParameter(
                modelManager.getCatalogList(),
                mNavigationManager,
                modelManager.getDataAnalysicContent(), modelManager.mSource);
        getCurrentClassCatalogFrameLayout().restoreLayoutManager(mModelManager.mParcel);
        mBinding.setManager(mModelManager);

        requestNationList();

        if (modelManager.getSelectedNation() != null) {
            mBinding.orderByNation.setText(modelManager.getSelectedNation().name);
        }

        mBinding.executePendingBindings();

        refreshPriceHeaderStatus();
    }

    /**
     * On the price tab the arrow points up when mDirection is "asc", and down for any other value,
     * null included. Other tabs show the neutral icon.
     */
    private void refreshPriceHeaderStatus() {

        if (mModelManager.getClassTabPosition() == TAB_CATEGORY_PRICE) {

            mBinding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    "asc".equals(mModelManager.mDirection) ? R.drawable.icon_price_up :
                            R.drawable.icon_price_down, 0);

        } else {

            mBinding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_price_nor, 0);

        }
    }

    /**
     * The manager's non-empty country list is reused when present; otherwise the filter conditions
     * are requested from the API.
     */
    private void requestNationList() {

        if (mNationPop == null) {

            if (mModelManager.country == null || mModelManager.country.isEmpty()) {
                mIsRequestingNation = true;
                BolomeApp.get().getBolomeApi().requestClassFilterCondition(new Response.Listener<CatalogFilter>() {
                    @Override
                    public void onResponse(CatalogFilter response) {

                        mIsRequestingNation = false;

                        // A response that arrives after unbind (manager null) or while hidden is
                        // dropped. The popup stays null, so a later nation click requests again.
                        if (mModelManager == null || getVisibility() != View.VISIBLE) {
                            return;
                        }

                        initPopUpWindow(response.condition.country);
                        // Caching the list on the manager lets a later bind build the popup
                        // without a request.
                        mModelManager.country = response.condition.country;
                        if (mIsNeedShow) {
                            PopupWindow tempNationPop = mNationPop;
                            // The popup opens 20dp right of the nation button because the user
                            // clicked before the list had loaded.
                            int padding = PlayUtils.dipToPixels(getContext(), 20);

                            if (tempNationPop instanceof PopupWindow){
                                VdsAgent.showAsDropDown(tempNationPop, mBinding.orderByNation,
                                        padding, 0);
                            } else {
                                tempNationPop.showAsDropDown(mBinding.orderByNation,
                                        padding, 0);
                            }

                            mIsNeedShow = false;
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the flag is cleared, so the next nation click retries the request.
                        mIsRequestingNation = false;
                    }
                });
            } else {
                initPopUpWindow(mModelManager.country);
            }

        }

    }

    /**
     * The cast requires the view's context to be an Activity; any other context throws
     * ClassCastException.
     */
    private void initPopUpWindow(List<Nation> nationList) {

        Rect frame = new Rect();
        ((Activity) getContext()).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);

        LinearLayout nationLayout = createNationLayout(nationList);
        mNationPop = new PopupWindow(nationLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mNationPop.setContentView(nationLayout);
        // Focusable lets the popup take key and touch events while it is showing.
        mNationPop.setFocusable(true);
        mNationPop.setOutsideTouchable(false);
        mNationPop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_live_screecountry));

    }

    /**
     * Each sort handler sets the tab, regenerates the list, hands it to that tab's frame,
     * refreshes the price arrow and logs a link event.
     */
    public class ClassCatalogHandlers implements CatalogFilterHandler {

        @Override
        public void onClickOrderByTime(View v) {

            mModelManager.setClassTabPosition(TAB_CATEGORY_TIME);

            // Resetting here means returning to the price tab later starts from the manager's
            // default direction.
            mModelManager.resetPriceDirection();

            mModelManager.generateCategoryCatalogList();

            mBinding.classCatalogOrderbyTime.setParameter(
                    mModelManager.getCatalogList(),
                    mNavigationManager,
                    mModelManager.getDataAnalysicContent(), mModelManager.mSource);

            refreshPriceHeaderStatus();

            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setCategory("link")
                    .setAction("goodsList_fontlink_new")
                    .build());
        }

        @Override
        public void onClickOrderByPrice(View v) {

            // The first click switches to the price tab and keeps the current direction. Each
            // further click flips it, so the arrow alternates between up and down.
            if (mModelManager.getClassTabPosition() != TAB_CATEGORY_PRICE) {
                mModelManager.setClassTabPosition(TAB_CATEGORY_PRICE);

            } else {
                mModelManager.changeDirection();
            }

            mModelManager.generateCategoryCatalogList();

            mBinding.classCatalogOrderbyPrice.setParameter(
                    mModelManager.getCatalogList(),
                    mNavigationManager,
                    mModelManager.getDataAnalysicContent(), mModelManager.mSource);

            refreshPriceHeaderStatus();

            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setCategory("link")
                    .setAction("goodsList_fontlink_price")
                    .build());
        }

        @Override
        public void onClickOrderByQuality(View v) {

            mModelManager.setClassTabPosition(TAB_CATEGORY_QUANTITY);

            mModelManager.resetPriceDirection();

            mModelManager.generateCategoryCatalogList();

            mBinding.classCatalogOrderbyQuantity.setParameter(
                    mModelManager.getCatalogList(),
                    mNavigationManager,
                    mModelManager.getDataAnalysicContent(), mModelManager.mSource);

            refreshPriceHeaderStatus();

            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setCategory("link")
                    .setAction("goodsList_fontlink_sales")
                    .build());
        }

        @Override
        public void onClickOrderByNation(View v) {
            // The flag is set before either branch. With no popup yet, the pending request's
            // response or a fresh request shows it once the list arrives.
            mIsNeedShow = true;
            if (mNationPop != null) {
                PopupWindow tempNationPop = mNationPop;
                int padding = PlayUtils.dipToPixels(getContext(), 20);

                if (tempNationPop instanceof PopupWindow){
                    VdsAgent.showAsDropDown(tempNationPop, v,
                            padding, 0);
                } else {
                    tempNationPop.showAsDropDown(v,
                            padding, 0);
                }

            } else {
                // Skipped while a request is in flight; that request's callback shows the popup.
                if (!mIsRequestingNation) {
                    requestNationList();
                }
            }
        }

        @Override
        public void onNationSelected(View v) {

            Nation nation = (Nation) v.getTag();

            ViewGroup currentNationLayout = (ViewGroup) mNationPop.getContentView();

            // Each enabled row's name is returned to the normal color before the clicked row is
            // painted red, so exactly one enabled row stays highlighted.
            for (int i = 0; i < currentNationLayout.getChildCount(); i++) {
                TextView textview = (TextView) currentNationLayout
                        .getChildAt(i).findViewById(R.id.nation_name);
                if (textview.isEnabled()) {
                    textview.setTextColor(getResources().getColor(
                            R.color.btn_text_color_highlight));
                }
            }
            TextView selectTextView = (TextView) v
                    .findViewById(R.id.nation_name);
            selectTextView.setTextColor(getResources().getColor(
                    R.color.bolo_red));

            mModelManager.setSelectedNation(nation);

            // The frame is refreshed only when this returns true, and then with the list for the
            // current tab position.
            boolean isNeedRequest = mModelManager.generateCategoryCatalogList();

            if (isNeedRequest) {
                getCurrentClassCatalogFrameLayout()
                        .setParameter(
                                mModelManager.getCatalogList(mModelManager.getClassTabPosition()),
                                mNavigationManager,
                                mModelManager.getDataAnalysicContent(), mModelManager.mSource);
            }

            mNationPop.dismiss();
            mBinding.orderByNation.setText(nation.name);

            // The nation name is appended to the action, giving one event name per nation.
            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setCategory("link")
                    .setAction("goodsList_fontlink_country_" + nation.name)
                    .build());

        }

    }

    /**
     * Unknown positions fall back to the quantity frame. The manager must be set, since its tab
     * position is read here.
     */
    public ClassCatalogFrameLayout getCurrentClassCatalogFrameLayout() {

        ClassCatalogFrameLayout classCatalogFrameLayout;
        switch (mModelManager.getClassTabPosition()) {
            case TAB_CATEGORY_PRICE: {
                classCatalogFrameLayout = mBinding.classCatalogOrderbyPrice;
                break;
            }
            case TAB_CATEGORY_TIME: {
                classCatalogFrameLayout = mBinding.classCatalogOrderbyTime;
                break;
            }
            case TAB_CATEGORY_QUANTITY: {
                classCatalogFrameLayout = mBinding.classCatalogOrderbyQuantity;
                break;
            }
            default: {
                classCatalogFrameLayout = mBinding.classCatalogOrderbyQuantity;
                break;
            }
        }
        return classCatalogFrameLayout;
    }

    /**
     * Re-sends the manager's current list to the visible tab's frame.
     */
    public void updateParameter(){
        getCurrentClassCatalogFrameLayout()
                .setParameter(
                        mModelManager.getCatalogList(),mNavigationManager,mModelManager.getDataAnalysicContent(),
                        mModelManager.mSource);
    }

    /**
     * The stored parcel is restored by setClassCatalogModleManager on the next bind. After unbind
     * the manager is null and nothing is saved.
     */
    public void savePosition(){
        if (mModelManager != null) {
            mModelManager.mParcel = getCurrentClassCatalogFrameLayout().getLayoutManagerParcel();
        }
    }

    /**
     * Releases the three frames before the binding itself, then drops the references and child
     * views. The handlers, setFirstText and setClassCatalogModleManager must not be called
     * afterwards.
     */
    public void unbind(){
        if (mBinding != null) {
            mBinding.classCatalogOrderbyPrice.unBind();
            mBinding.classCatalogOrderbyQuantity.unBind();
            mBinding.classCatalogOrderbyTime.unBind();
            mBinding.unbind();
            mBinding = null;
        }

        mModelManager = null;
        mNationPop = null;
        mNavigationManager = null;
        mClassCatalogHandlers = null;
        removeAllViews();
    }

    public void setFirstText(){
        // Resets the time tab's label to the default class title.
        mBinding.orderByTime.setText(R.string.tab_title_class_default);
    }

}
