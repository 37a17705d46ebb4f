/*
 * Works as the view half of ProfilePresenterImpl. onActivityCreated creates and attaches the
 * presenter, binds the header views, builds the menu rows and, only when the user is logged in,
 * calls loadData. loadData goes through refresh, and requestData asks the presenter for the
 * profile. The presenter reports back through showLoading, showContent, showError and setData.
 * onDestroyView detaches it.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.databinding.ProfileListItemBinding;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.ProfileListItem;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.profile.ProfilePresenterImpl;
import me.bolo.android.client.profile.ProfileView;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * The "profile" tab: the logged-in user's avatar, nickname, level, points and coupons, loaded by
 * ProfilePresenterImpl; without a login it offers the login page, which comes back here. Below
 * them, the menu's rows open the orders, coupons, favourites, address book and settings.
 */
public class ProfileFragment extends PageFragment implements ProfileView, View.OnClickListener {

    /**
     * Created in each onActivityCreated and detached in onDestroyView, so it is tied to one view's
     * lifetime.
     */
    private ProfilePresenterImpl mPresenter;

    private ImageView mAvatar;

    private TextView mNickName;

    private TextView mSummary;

    private TextView mLogin;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ProfilePresenterImpl(mBolomeApi);
        mPresenter.attachView(this);
        rebindViews();
        ViewGroup rows = (ViewGroup) mDataView.findViewById(R.id.profile_rows);
        // Rows appear in call order because each addRow appends to the rows group; the address row
        // opens page 7 with an AddressFragment for the current user id.
        addRow(rows, R.string.order_list_title_all, true, () -> mNavigationManager.goToOrderList(OrderStep.ORDER_ALL));
        addRow(rows, R.string.title_coupon_list, true, () -> mNavigationManager.goToCouponList());
        addRow(rows, R.string.favorite_jia, true, () -> mNavigationManager.goToFavorite());
        addRow(rows, R.string.address_action_bar, true, () -> mNavigationManager.showPage(7,
                AddressFragment.newInstance(UserManager.getInstance().getUserId(), false)));
        addRow(rows, R.string.setting_frag_title, false, () -> mNavigationManager.goToSetting());
        // The profile is fetched only when logged in; otherwise rebindViews has already shown the
        // login action in place of the nickname and summary.
        if (UserManager.getInstance().isLogin()) {
            loadData(false);
        }
    }

    /** A row of the menu; a page that needs a login asks for it first. */
    private void addRow(ViewGroup rows, int titleId, final boolean needsLogin, final Runnable openPage) {
        ProfileListItem item = new ProfileListItem();
        item.title = getString(titleId);
        item.dividerLineVisiable = true;
        ProfileListItemBinding row = ProfileListItemBinding.inflate(LayoutInflater.from(mContext), rows, true);
        row.setProfileListItem(item);
        // The login check runs at click time, not when the row is built, so a row built while
        // logged out opens its page once the user has logged in.
        row.setEventHandler(view -> {
            if (needsLogin && !UserManager.getInstance().isLogin()) {
                mNavigationManager.goToProfileLogin(1);
            } else {
                openPage.run();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onActivityCreated, before the views go away.
        mPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.profile_fragment;
    }

    @Override
    protected void requestData() {
        mPresenter.getProfileMessage();
    }

    @Override
    protected boolean isDataReady() {
        // Always false; nothing here records that profile data has arrived.
        return false;
    }

    @Override
    protected void rebindViews() {
        switchToData();
        mAvatar = (ImageView) mDataView.findViewById(R.id.profile_avatar);
        mNickName = (TextView) mDataView.findViewById(R.id.profile_nick_name);
        mSummary = (TextView) mDataView.findViewById(R.id.profile_summary);
        mLogin = (TextView) mDataView.findViewById(R.id.profile_login_action);
        mLogin.setOnClickListener(this);
        boolean login = UserManager.getInstance().isLogin();
        // The login text shows only when logged out, and the nickname and summary only when logged
        // in.
        mLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        mNickName.setVisibility(login ? View.VISIBLE : View.GONE);
        mSummary.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_login_action) {
            mNavigationManager.goToProfileLogin(1);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        refresh();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        switchToLoading();
    }

    @Override
    public void showContent() {
        switchToData();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Volley errors go through the page's network error handling; anything else becomes error
        // text built by ErrorStrings.
        if (e instanceof VolleyError) {
            onErrorResponse((VolleyError) e);
        } else {
            switchToError(ErrorStrings.get(mContext, e));
        }
    }

    @Override
    public void setData(Profile profile) {
        // The profile may be missing, or the view may be gone before the reply arrives; either way
        // nothing is updated.
        if (profile == null || mDataView == null) {
            return;
        }
        mNickName.setText(profile.nickName);
        // profile_summary_format receives the VIP level, total points and coupon count, in that
        // order.
        mSummary.setText(getString(R.string.profile_summary_format, profile.vipLevel,
                profile.totalPoint, profile.userCouponCount));
        // The avatar URL is built on BolomeApi.STATIC_URI at circle size, loaded as a bitmap,
        // cropped round, and shows the placeholder until it loads.
        Glide.with(this)
                .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, profile.avatar, FifeImageSize.CIRCLE))
                .asBitmap()
                .placeholder(R.drawable.avatar_placeholder)
                .transform(new CircleBitmapTransformation(mContext))
                .into(mAvatar);
    }

    @Override
    public void enAbleUpdateUserName() {
        // The presenter decides whether the nickname view is enabled.
        mNickName.setEnabled(true);
    }

    @Override
    public void disableUpdateUserName() {
        mNickName.setEnabled(false);
    }
}
