/*
 * Presents a cashier desk for one reservation and starts payment through the inherited pay
 * delegate. onViewCreated registers this fragment as the delegate's callback and the view model's
 * event handler, then gives the view model the reservation and a payment item with a fixed code
 * before binding it to the layout. Confirming payment shows a progress dialog and asks the view
 * model for a pay query. startPay closes that dialog and hands the code and trade to the delegate.
 * A finished payment pops the back stack.
 */
package me.bolo.android.client.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.billing.PayDelegateCallback;
import me.bolo.android.client.databinding.TogCashierDeskFragmentBinding;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.order.PaymentModel;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.orders.view.CashierDeskView;
import me.bolo.android.client.orders.view.PayEventHandler;
import me.bolo.android.client.orders.viewmodel.CashierDeskViewModel;
import me.bolo.android.mvvm.MvvmPageFragment;

public class TogCashierDeskFragment extends MvvmPageFragment<PaymentModel, CashierDeskView, CashierDeskViewModel> implements CashierDeskView,
        PayEventHandler,PayDelegateCallback {

    private static final String BUNDLE_KEY_RESERVATION = "TogCashierDeskFragment.Reservation";

    /**
     * Set by newInstance and kept across state saves under BUNDLE_KEY_RESERVATION.
     */
    private Reservation reservation;

    public static TogCashierDeskFragment newInstance(Reservation reservation) {
        TogCashierDeskFragment fragment = new TogCashierDeskFragment();
        fragment.reservation = reservation;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback must be registered before any payment, or the onPay callbacks would not
        // reach this fragment.
        payInternalDelegate.setDelegateCallback(this);
        rebindActionBar();
        viewModel.setEventHandler(this);
        viewModel.setReservation(reservation);
        // The selected payment method is preset to this fixed code; onClickPayMode does nothing,
        // so the user cannot change it.
        PaymentItem paymentItem = new PaymentItem();
        paymentItem.code = "800802";
        viewModel.setCurrentPayment(paymentItem);
        ((TogCashierDeskFragmentBinding) mDataBinding).setViewModel(viewModel);
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.tog_cashier_desk));
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.setActionBarAlpha(0xFF, false);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tog_cashier_desk_fragment;
    }

    @Override
    protected void recordState() {
        // A null reservation is not saved, and restoreState then keeps the current field value.
        if (reservation != null) {
            mSavedInstanceState.putParcelable(BUNDLE_KEY_RESERVATION, reservation);
        }
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey(BUNDLE_KEY_RESERVATION)) {
            reservation = mSavedInstanceState.getParcelable(BUNDLE_KEY_RESERVATION);
        }
    }

    @Override
    public Class<CashierDeskViewModel> getViewModelClass() {
        return CashierDeskViewModel.class;
    }

    @Override
    public void setData(PaymentModel paymentModel) {

    }

    /**
     * The loading dialog from onClickConfirmPay is closed before the payment UI takes over.
     */
    @Override
    public void startPay(String code, Trade trade) {
        dismissLoadingDialog();
        payInternalDelegate.pay(code, trade);
    }

    @Override
    public void showEventMessage(String msg) {

    }

    /**
     * Closes the dialog opened by onClickConfirmPay and passes the error to the inherited handler.
     */
    @Override
    public void showEventError(VolleyError error) {
        dismissLoadingDialog();
        handleEventError(error);
    }

    @Override
    public void onClickPayMode(View view) {

    }

    @Override
    public void onClickConfirmPay(View view) {
        showProgressDialog(mContext.getString(R.string.handle_in_progres));
        Toast.makeText(mContext, R.string.order_query_pay, Toast.LENGTH_SHORT).show();
        viewModel.getOrderPayQuery();
    }

    @Override
    public void onClickAddressSnapshot(View view) {

    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCanceled() {

    }

    /**
     * Only a finished payment leaves this screen; error and cancel callbacks keep the user here.
     */
    @Override
    public void onPayFinished() {
        mNavigationManager.popBackStack();
    }

    /**
     * Fixed answers for the pay delegate: this order is never split, the back stack is popped and
     * a result view is shown.
     */
    @Override
    public boolean isSplitOrder(){
        return false;
    }

    @Override
    public boolean shouldPopBackStack(){
        return true;
    }

    @Override
    public boolean showPayResultView() {
        return true;
    }
}
