/*
 * Drives MainActivity's support FragmentManager as a page stack. Every page goes through showPage,
 * which replaces the content frame and pushes a back-stack entry named by the page's type number;
 * goBack and popBackStack never remove the bottom entry. canNavigate guards each change, so after
 * terminate, or once the activity is finishing or has saved its state, calls return without
 * effect. Reads of the stack flush pending transactions first, since showPage commits
 * asynchronously. Customer-service chats open the Unicorn activity instead of pushing a page.
 */
package me.bolo.android.client.navigationmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.BinderFragment;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import android.content.Context;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.fragments.AvatarEditingFragment;
import me.bolo.android.client.fragments.AvatarSettingFragment;
import me.bolo.android.client.fragments.ForgetPasswordFragment;
import me.bolo.android.client.fragments.LoginFragment;
import me.bolo.android.client.fragments.ModifyPasswordFragment;
import me.bolo.android.client.fragments.RegisterDetailsFragment;
import me.bolo.android.client.fragments.RegisterFragment;
import me.bolo.android.client.fragments.SettingFragment;
import me.bolo.android.client.fragments.UserProtocolFragment;
import me.bolo.android.client.fragments.CatalogPictureBrowseFragment;
import me.bolo.android.client.fragments.NewUpdateAddressFragment;
import me.bolo.android.client.model.address.Address;

/**
 * The back stack of pages in MainActivity's content frame. The aggregated home is its bottom
 * page; each other page is pushed over it by {@link #showPage(int, Fragment)} and its goTo
 * methods.
 */
public class NavigationManager {

    /**
     * Type of the aggregated home, the page meant to sit at the bottom of the stack.
     */
    public static final int PAGE_AGGREGATED_HOME = 1;

    /**
     * Both are null after terminate; the methods here reach them only after canNavigate or a null
     * check.
     */
    private MainActivity mActivity;
    private FragmentManager mFragmentManager;

    /**
     * Keeps the activity and its support FragmentManager until terminate.
     */
    public NavigationManager(MainActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * After this, canNavigate is false and getActivePage returns null, so later calls do nothing.
     */
    public void terminate() {
        mActivity = null;
        mFragmentManager = null;
    }

    public MainActivity getMainActivity() {
        return mActivity;
    }

    public boolean canNavigate() {
        // A transaction committed after the activity saved its state throws IllegalStateException,
        // so a saved state stops navigation, as do a finishing activity and a null one.
        return mActivity != null && !mActivity.isStateSaved() && !mActivity.isFinishing();
    }

    /**
     * Pushes a page; the type names the page in the back stack.
     */
    public void showPage(int pageType, Fragment fragment) {
        // Returns silently, so a caller cannot tell a dropped page from a shown one.
        if (!canNavigate()) {
            return;
        }
        // commit runs later on the main thread; replace removes the current page, and popping this
        // entry puts it back, e.g. an entry named 20 for catalog details.
        mFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(String.valueOf(pageType))
                .commit();
    }

    public BinderFragment getActivePage() {
        // Null after terminate, so this gives null rather than throwing.
        if (mFragmentManager == null) {
            return null;
        }
        // Flushes pending commits, so a page just passed to showPage is the one found.
        mFragmentManager.executePendingTransactions();
        // Every page in the content frame must be a BinderFragment, or this cast throws.
        return (BinderFragment) mFragmentManager.findFragmentById(R.id.content_frame);
    }

    private int getBackStackEntryCount() {
        // Flushing first also counts entries whose commit is still pending; callers check
        // canNavigate first, since the manager is null after terminate.
        mFragmentManager.executePendingTransactions();
        return mFragmentManager.getBackStackEntryCount();
    }

    /**
     * Lets the active page handle back first, then leaves it.
     * @return false when there is no page left to go back to
     */
    public boolean goBack() {
        BinderFragment page = getActivePage();
        // A page that returns true from onBackPressed stays shown, and nothing is popped.
        if (page != null && page.onBackPressed()) {
            return true;
        }
        return popBackStack();
    }

    /**
     * Leaves the active page; the bottom page stays.
     * @return false when the active page is the bottom one
     */
    public boolean popBackStack() {
        // A count of 1 means only the bottom page is left; it stays, and false tells the caller
        // the back press was not used.
        if (!canNavigate() || getBackStackEntryCount() <= 1) {
            return false;
        }
        // Asynchronous: the pop happens on a later main-thread pass or at the next flush.
        mFragmentManager.popBackStack();
        return true;
    }

    /**
     * Leaves every page above the bottom one.
     */
    public void clear() {
        // Nothing to clear when only the bottom entry, or none, exists.
        if (!canNavigate() || getBackStackEntryCount() <= 1) {
            return;
        }
        // Entry 1 is the first above the bottom; popping it inclusively also removes all entries
        // above it at once, e.g. entries named 1, 20, 30 leave only 1.
        mFragmentManager.popBackStackImmediate(mFragmentManager.getBackStackEntryAt(1).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Goes back to the aggregated home and shows its tab "home", "search", "category" or
     * "profile".
     */
    public void gotoAggregatedHome(String tab) {
        if (!canNavigate()) {
            return;
        }
        // clear pops at once, so the page read next is already the bottom one.
        clear();
        BinderFragment page = getActivePage();
        // The existing home is reused; only its tab changes.
        if (page instanceof AggregatedHomeFragment) {
            ((AggregatedHomeFragment) page).selectTab(tab);
        } else {
            // The bottom page is not the home, or none is shown: a null name with INCLUSIVE pops
            // every entry, then a new home becomes the bottom.
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showPage(PAGE_AGGREGATED_HOME, AggregatedHomeFragment.newInstance(tab));
        }
    }

    /**
     * Asks the user to log in; origin 1 comes back to the profile tab afterwards.
     */
    public void goToProfileLogin(int origin) {
        // Guarded before showPage because mActivity.getString runs first, and mActivity is null
        // after terminate.
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_LOGIN, LoginFragment.newInstance(mActivity.getString(R.string.login), origin));
    }

    /**
     * Page types are used here only to name back-stack entries.
     */
    public static final int PAGE_LOGIN = 40;
    public static final int PAGE_REGISTER = 41;
    public static final int PAGE_REGISTER_DETAILS = 42;
    public static final int PAGE_FORGET_PASSWORD = 43;
    public static final int PAGE_MODIFY_PASSWORD = 44;
    public static final int PAGE_USER_PROTOCOL = 45;

    /**
     * Asks the user to log in; the callback hears, once the login page is gone, whether the user
     * is logged in.
     */
    public void goToProfileLogin(final LoginResultListener callback) {
        // When navigation is blocked, the callback is never called.
        if (!canNavigate()) {
            return;
        }
        // Origin 0 is passed, unlike the other login path, whose caller picks the origin.
        final LoginFragment fragment = LoginFragment.newInstance(mActivity.getString(R.string.login), 0);
        // Registered before the page is shown so the destroy event cannot be missed; false limits
        // it to fragments of this manager, not their children.
        mFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Matches this exact instance, so other pages' destroys are ignored and each call
                // of this method reports once.
                if (f == fragment) {
                    // Unregistering first keeps listeners from accumulating on the manager.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    // The login state is read from UserManager at that moment; the second argument
                    // is always false here.
                    callback.onLoginResult(UserManager.getInstance().isLogin(), false);
                }
            }
        }, false);
        showPage(PAGE_LOGIN, fragment);
    }

    /**
     * The first step of registering, or of a forgotten password: the title tells which.
     */
    public void goToProfileRegister(String title, int origin) {
        // Needs no guard of its own: showPage checks, and nothing here touches mActivity.
        showPage(PAGE_REGISTER, RegisterFragment.newInstance(title, origin));
    }

    public void goToProfileRegisterDetails(String phone, int origin) {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_REGISTER_DETAILS, RegisterDetailsFragment.newInstance(
                mActivity.getString(R.string.register), phone, origin));
    }

    public void goToForgetPassword(String phone, int origin) {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_FORGET_PASSWORD, ForgetPasswordFragment.newInstance(
                mActivity.getString(R.string.forgot_password), phone, origin));
    }

    public void goToModifyPassword() {
        showPage(PAGE_MODIFY_PASSWORD, ModifyPasswordFragment.newInstance());
    }

    public void goToUserProtocol(Context context) {
        showPage(PAGE_USER_PROTOCOL, UserProtocolFragment.newInstance());
    }

    public static final int PAGE_SETTING = 50;

    /** The settings: password, terms, update, about and logout. */
    public void goToSetting() {
        showPage(PAGE_SETTING, SettingFragment.newInstance());
    }

    public static final int PAGE_AVATAR_SETTING = 48;
    public static final int PAGE_AVATAR_EDITING = 49;

    /**
     * Picks a picture from the device or the camera for an avatar.
     */
    public void goToAvatarSetting(AvatarSettingFragment.OnImageSelectedListener listener) {
        showPage(PAGE_AVATAR_SETTING, AvatarSettingFragment.newInstance(listener));
    }

    /**
     * Crops the picture at path into an avatar; a null path takes a photo first.
     */
    public void goToAvatarEditing(String path) {
        showPage(PAGE_AVATAR_EDITING, AvatarEditingFragment.newInstance(path));
    }

    public static final int PAGE_CATALOG_PICTURES = 21;

    /** Shows the pictures full screen, opened at the one at index. */
    public void goToCatalogPictureBrowse(int index, ArrayList<String> pictureUrls) {
        showPage(PAGE_CATALOG_PICTURES, CatalogPictureBrowseFragment.newInstance(index, pictureUrls));
    }

    /** The same, from a pager whose view (may be null) was tapped. */
    public void goToCatalogPictureBrowse(View view, int index, List<String> pictureUrls) {
        // Copies into a new ArrayList, the type the other overload takes.
        goToCatalogPictureBrowse(index, new ArrayList<String>(pictureUrls));
    }

    /**
     * Opens the customer-service chat about a catalog (type 1) or a reservation (type 2) with
     * this id.
     */
    public void goToLiveConversation(int type, String id) {
        if (!canNavigate()) {
            return;
        }
        // Any type other than 1 counts as a reservation; e.g. type 1 and id 88 give catalogs/88.
        String uri = (type == 1 ? "catalogs/" : "reservations/") + id;
        // Opens the Unicorn service activity, so no back-stack entry is added.
        Unicorn.openServiceActivity(mActivity, mActivity.getString(R.string.catalog_chat),
                new ConsultSource(uri, mActivity.getString(R.string.catalog_chat), null));
    }

    /**
     * Opens the form that makes a new address for the user, or edits address when isUpdate.
     */
    public void goToUpdateAdress(String userId, boolean isUpdate, Address address) {
        showPage(34, NewUpdateAddressFragment.newInstance(userId, isUpdate, address));
    }

    public static final int PAGE_GOODS_COMMENT = 140;
    public static final int PAGE_LOOK_COMMENT = 141;

    /**
     * A catalog's reviews: all of them, and those with pictures.
     */
    public void goToGoodsCommentList(String catalogId) {
        showPage(PAGE_GOODS_COMMENT,
                me.bolo.android.client.comment.GoodsCommentListFragment.newInstance(0, catalogId));
    }

    /**
     * The analytics category of what the user looks at: the active page's screen name.
     */
    public String getCurrentCategory() {
        BinderFragment page = getActivePage();
        // Empty, not null, when no page is found, e.g. after terminate.
        return page == null ? "" : page.getScreenName();
    }

    public static final int PAGE_SHOPPING_CART = 30;

    /** Opens the cart of the logged-in user or of the visitor. */
    public void goToShoppingCart() {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_SHOPPING_CART, me.bolo.android.client.cart.ShoppingCartFragment.newInstance());
    }

    public static final int PAGE_ORDER_CONFIRM = 31;

    /**
     * Where settling a cart group leads: the order confirmation of the checked lines of the first
     * group, as one sub-quote of the quote.
     */
    public void goToOrderConfirmByQuote(String quoteId, List<me.bolo.android.client.model.cart.CartLineGroup> groups) {
        // Nothing happens with no groups; any group after the first is ignored.
        if (!canNavigate() || groups == null || groups.isEmpty()) {
            return;
        }
        me.bolo.android.client.model.cart.CartLineGroup group = groups.get(0);
        me.bolo.android.client.model.cart.SubQuote subQuote = new me.bolo.android.client.model.cart.SubQuote();
        subQuote.type = group.type;
        subQuote.name = group.country;
        // settleLineItems and lineIds grow side by side, one entry per line.
        subQuote.settleLineItems = new java.util.ArrayList<>();
        List<String> lineIds = new java.util.ArrayList<>();
        int quantity = 0;
        // The total is summed from the lines' totalPrice strings, not from the item prices set
        // below.
        double total = 0;
        // Every line in quoteLineItems is taken; each becomes a QuoteLineItem and adds its id,
        // quantity and total.
        for (me.bolo.android.client.model.cart.CartLineItem line : group.quoteLineItems) {
            me.bolo.android.client.model.cart.QuoteLineItem item = new me.bolo.android.client.model.cart.QuoteLineItem();
            item.id = line.id;
            item.quantity = line.quantity;
            item.skuLabel = line.skuLabel;
            item.active = line.active;
            // A line without a catalog gets no name, cover or price.
            if (line.catalog != null) {
                item.name = line.catalog.name;
                item.cover = line.catalog.getCover();
                item.price = line.catalog.price;
                // A line of an SKU costs the SKU's price, as its cart row shows.
                if (line.catalog.skus != null) {
                    for (me.bolo.android.client.model.catalog.Sku sku : line.catalog.skus) {
                        // TextUtils.equals treats two nulls as equal; the first SKU with matching
                        // components and a price wins, otherwise the catalog price stays.
                        if (android.text.TextUtils.equals(sku.components, line.skuComponents) && sku.price != null) {
                            item.price = String.valueOf(sku.price);
                            break;
                        }
                    }
                }
            }
            subQuote.settleLineItems.add(item);
            lineIds.add(line.id);
            quantity += line.quantity;
            // A null or empty totalPrice counts as 0; any other value must parse as a double, or
            // NumberFormatException ends the call.
            total += android.text.TextUtils.isEmpty(line.totalPrice) ? 0 : Double.parseDouble(line.totalPrice);
        }
        // E.g. totals 12.5 and 7 sum to 19.5, shown as 19.50.
        subQuote.totalPrice = new java.text.DecimalFormat("0.00").format(total);
        me.bolo.android.client.model.cart.QuoteSettleParams params = new me.bolo.android.client.model.cart.QuoteSettleParams();
        params.quoteId = quoteId;
        params.lines = new java.util.ArrayList<>();
        // One postage entry for the group, its line ids in the same order as the settle items.
        params.lines.add(new me.bolo.android.client.model.postage.PostageParams(group.type, lineIds));
        // The quote id goes both to the cell model and to the settle params.
        showPage(PAGE_ORDER_CONFIRM, me.bolo.android.client.orders.NewOrderConfirmFragment.newInstanceFromQuote(
                new me.bolo.android.client.model.cart.QuoteSettleCellModel(quoteId, false, quantity, null, null, subQuote, params)));
    }

    public static final int PAGE_CATALOG_DETAILS = 20;

    /**
     * A catalog's details, its pager opened at index (2: the video); originType tells a cart line
     * (0) from the lists (1), source names the page it came from.
     */
    public void goToCatalogDetails(int index, String catalogId, int originType, String source) {
        showPage(PAGE_CATALOG_DETAILS,
                me.bolo.android.client.catalog.CatalogDetailsFragment.newInstance(index, catalogId, originType, source));
    }

    public static final int PAGE_COMMON_WEB = 70;
    public static final int PAGE_BANNER_WEB = 71;

    /**
     * A web page; with a title it gets its own action bar, without one the page is full screen.
     */
    public void goToCommonWebFragment(String url, String title) {
        // A null or empty title picks the one-argument page.
        showPage(PAGE_COMMON_WEB, android.text.TextUtils.isEmpty(title)
                ? me.bolo.android.client.home.CommonWebViewFragment.newInstance(url)
                : me.bolo.android.client.home.CommonWebViewFragment.newInstance(url, title));
    }

    /** A banner's web page, its title as the breadcrumb. */
    public void goToBannerWebFragment(String url, String title) {
        showPage(PAGE_BANNER_WEB, me.bolo.android.client.home.BannerWebViewFragment.newInstance(url, title));
    }

    public static final int PAGE_COUPON_SELECT = 90;

    /**
     * The coupon picker of an order group: the group's coupons, those other groups hold, the
     * group's current one; the pick goes back to the listener.
     */
    public void goToCouponSelect(ArrayList<me.bolo.android.client.model.coupon.Coupon> coupons,
                                 android.util.SparseArray<String> disableIds, String lastSelectedId,
                                 me.bolo.android.client.coupon.CouponSelectFragment.CouponSelectionChangedListener listener) {
        showPage(PAGE_COUPON_SELECT, me.bolo.android.client.coupon.CouponSelectFragment.newInstance(coupons,
                disableIds, lastSelectedId, listener));
    }

    public static final int PAGE_COUPON_LIST = 91;

    /** The logged-in user's coupons (the "coupon" link). */
    public void goToCouponList() {
        showPage(PAGE_COUPON_LIST, me.bolo.android.client.coupon.CouponListFragment.newInstance());
    }

    public static final int PAGE_FAVORITE = 46;
    public static final int PAGE_FAVORITE_EDIT = 47;

    /** The user's favourite catalogs. */
    public void goToFavorite() {
        showPage(PAGE_FAVORITE, me.bolo.android.client.fragments.FavoriteFragment.newInstance());
    }

    /** Edits the favourites of list (deletes catalogs from it). */
    public void goToFavoriteEditing(me.bolo.android.client.model.home.BlockCatalogList list) {
        showPage(PAGE_FAVORITE_EDIT, me.bolo.android.client.fragments.FavoriteEditFragment.newInstance(list));
    }

    public static final int PAGE_COMMENT_SUCCESS = 142;

    /** The web page of a review just posted, for the review of the line item lineItemId. */
    public void goToCommentSuccessWeb(String lineItemId) {
        showPage(PAGE_COMMENT_SUCCESS, me.bolo.android.client.comment.CommentSuccessWebFragment.newInstance(lineItemId));
    }

    /**
     * Buying a catalog at once: the order confirmation of its buyQuantity of the SKU chosen.
     */
    public void goToOrderConfirmFromCatalog(me.bolo.android.client.model.catalog.Catalog catalog, String taxFee) {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_ORDER_CONFIRM, me.bolo.android.client.orders.NewOrderConfirmFragment.newInstanceFromCataglog(catalog, taxFee));
    }

    public static final int PAGE_CASHIER_DESK = 32;

    /** The cashier desk of an unpaid order: pays it again. */
    public void gotoCashierDesk(me.bolo.android.client.model.order.Reservation reservation) {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_CASHIER_DESK, me.bolo.android.client.orders.TogCashierDeskFragment.newInstance(reservation));
    }

    public static final int PAGE_ORDER_LIST = 8;
    public static final int PAGE_FILTER_ORDER = 84;

    /** The user's orders, opened at the tab of step. */
    public void goToOrderList(me.bolo.android.client.orders.OrderStep step) {
        showPage(PAGE_ORDER_LIST, me.bolo.android.client.orders.PayOrderListFragment.newInstance(step));
    }

    public static final int PAGE_REQUEST_REFUND = 85;

    /** Asks a refund of the line of document's reservation (its only line). */
    public void goToRequestRefund(me.bolo.android.client.model.Document document) {
        showPage(PAGE_REQUEST_REFUND, me.bolo.android.client.fragments.RequestRefundFragment.newInstance(document));
    }

    /** The order search. */
    public void goToFilterOrderFragment() {
        showPage(PAGE_FILTER_ORDER, me.bolo.android.client.orders.FilterOrderFragment.newInstance());
    }

    public static final int PAGE_RICH_SEARCH = 10;

    /**
     * The search page, searching query at once when it is given.
     */
    public void goToRichSearch(String query) {
        showPage(PAGE_RICH_SEARCH, me.bolo.android.client.search.SearchFragment.newInstance(query));
    }

    /** The same, from a promotion's list: from is the source; the promotion flag and tck are not sent. */
    public void goToCatalogDetails(String catalogId, String from, boolean isPromotion, String tck) {
        goToCatalogDetails(0, catalogId, me.bolo.android.client.catalog.CatalogDetailsFragment.ORIGIN_TYPE_NORMAL, from);
    }

    /** The same, from a search result or an order's catalog. */
    public void goToCatalogDetails(int index, String catalogId, int originType, String source,
            boolean isPromotion, String tck) {
        // isPromotion and tck are not passed on; the four-argument form does the work.
        goToCatalogDetails(index, catalogId, originType, source);
    }

    /**
     * Opens the customer-service chat from the page at uri (may be empty), answered by the staff
     * group groupId.
     */
    public void goToLiveConversation(String uri, String groupId) {
        if (!canNavigate()) {
            return;
        }
        ConsultSource source = new ConsultSource(uri, mActivity.getString(R.string.catalog_chat), null);
        // groupId must be a decimal long; null, empty or other text throws NumberFormatException
        // before the chat opens.
        source.groupId = Long.parseLong(groupId);
        Unicorn.openServiceActivity(mActivity, mActivity.getString(R.string.catalog_chat), source);
    }

    public static final int PAGE_ORDER_DETAIL = 9;

    /** An order of the user: its lines, address, logistics and what may be done with it. */
    public void goToOrderDetail(String reservationId) {
        showPage(PAGE_ORDER_DETAIL, me.bolo.android.client.fragments.PayOrderDetailFragment.newInstance(reservationId, false, null));
    }

    public static final int PAGE_LOGISTICAL_LIST = 12;

    /**
     * Where an order's logistics row leads: the tracking of its parcel at index (none when out of
     * range), the platform's records, and the rush of its delivery.
     */
    public void goToLogisticalList(me.bolo.android.client.model.order.Reservation reservation, int index) {
        java.util.ArrayList<me.bolo.android.client.model.order.Logistics> parcel = new java.util.ArrayList<>();
        // reservation must be non-null; e.g. with two parcels, index 1 passes only the second and
        // index 2 passes an empty list.
        if (reservation.logistics != null && reservation.logistics.size() > index) {
            parcel.add(reservation.logistics.get(index));
        }
        // platformLogistics is copied into a new ArrayList, or passed as null when missing.
        showPage(PAGE_LOGISTICAL_LIST, me.bolo.android.client.orders.LogisticListFragment.newInstance(parcel,
                reservation.platformLogistics == null ? null : new java.util.ArrayList<>(reservation.platformLogistics),
                reservation.id, reservation.rushStatus));
    }

    public static final int PAGE_LOGISTICS = 10;

    /** A carrier's tracking page of a parcel. */
    public void goToLogistics(String url) {
        showPage(PAGE_LOGISTICS, me.bolo.android.client.orders.LogisticsFragment.newInstance(url));
    }

    public static final int PAGE_SUBJECT_DETAIL = 160;

    /**
     * Opens a subject's page: its catalogs, and the previous and next subjects past its ends.
     */
    public void goToSubjectDetail(String subjectId, String title) {
        showPage(PAGE_SUBJECT_DETAIL, me.bolo.android.client.home.SubjectDetailFragment.newInstance(subjectId, title));
    }

    public static final int PAGE_LIVE_ROOM = 11;

    /** The live room of a show, on its first tab (the show's catalogs). */
    public void goToLiveRoom(String liveShowId) {
        goToLiveRoom(liveShowId, null, null);
    }

    /** The live room of a show with an article of it, which opens over the room. */
    public void goToLiveRoom(String liveShowId, String link) {
        goToLiveRoom(liveShowId, link, null);
    }

    /** The live room of a show, on the given tab (LIVEROOM: the room's talk). */
    public void goToLiveRoom(String liveShowId, String link,
                             me.bolo.android.client.liveroom.concreate.LiveRoomFragment.LiveTab tab) {
        if (!canNavigate()) {
            return;
        }
        showPage(PAGE_LIVE_ROOM, me.bolo.android.client.liveroom.concreate.LiveRoomFragment.newInstance(liveShowId, link, tab));
    }

    /** The home tab, its browse pager on the tab at position. */
    public void gotoHomeBrowse(int position, boolean smoothScroll) {
        // Clears the stack down to the home first; getActivePage then flushes, so a home that was
        // just created is found too.
        gotoAggregatedHome("home");
        BinderFragment page = getActivePage();
        if (page instanceof AggregatedHomeFragment) {
            // The home's child tagged "home" must be a HomeBrowseFragment; if it is missing or of
            // another type, no tab is changed.
            android.support.v4.app.Fragment home = ((AggregatedHomeFragment) page).getChildFragmentManager().findFragmentByTag("home");
            if (home instanceof me.bolo.android.client.home.HomeBrowseFragment) {
                ((me.bolo.android.client.home.HomeBrowseFragment) home).showTab(position, smoothScroll);
            }
        }
    }

    public static final int PAGE_CLASS_ORDER = 12;
    public static final int PAGE_BRAND_DETAIL = 13;

    /** A category's catalogs, sorted by sales, newest or price and filtered by nation. */
    public void goToClassOrder(int backendId, me.bolo.android.client.category.model.Category category) {
        showPage(PAGE_CLASS_ORDER, me.bolo.android.client.category.ClassOrderFragment.newInstance(backendId, category));
    }

    /** A brand's page: its cover and its catalogs. */
    public void goToBrandDetail(String brandId) {
        showPage(PAGE_BRAND_DETAIL, me.bolo.android.client.category.BrandDetailFragment.newInstance(brandId));
    }

    public static final int PAGE_LIVE_BROWSE = 150;
    public static final int PAGE_PREVIOUSLY_WONDERFUL = 151;

    /** The live shows by category (the page of a "live_show" link without a show). */
    public void goToLiveBrowse() {
        showPage(PAGE_LIVE_BROWSE, new me.bolo.android.client.live.LiveBrowseFragment());
    }

    /** The past shows' videos, filtered by the tag given (empty: all). */
    public void goToPreviouslyWonderfulVideosPage(String tag) {
        showPage(PAGE_PREVIOUSLY_WONDERFUL, me.bolo.android.client.live.concrete.PreviouslyWonderfulLiveFragment.getInstance(tag));
    }

    /** One review: the review of the order line reservationLinerId, with its pictures. */
    public void goToLookComment(String reservationLinerId) {
        showPage(PAGE_LOOK_COMMENT, me.bolo.android.client.comment.LookCommentFragment.newInstance(reservationLinerId));
    }

    public static final int PAGE_LOGISTICS_SEND = 86;

    /** The carrier picker of a return's waybill; the one picked is told to the return's form. */
    public void goToLogisticsSend() {
        showPage(PAGE_LOGISTICS_SEND, me.bolo.android.client.fragments.LogisticsSelectFragment.newInstance());
    }

    public static final int PAGE_BIND_PHONE_SUCCESS = 172;

    /** The page after a phone was bound to a new user: the message given (empty: the default one). */
    public void goToBindPhoneSuccess(String message, int originType) {
        showPage(PAGE_BIND_PHONE_SUCCESS, me.bolo.android.client.account.BindPhoneSuccessFragment.newInstance(message, originType));
    }
}
