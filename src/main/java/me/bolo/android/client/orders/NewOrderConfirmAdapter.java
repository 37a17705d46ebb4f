/*
 * Turns the order data supplied by an OrderConfirmCallback into a flat list of rows for a
 * RecyclerView and renders each row. countItems appends one Items entry per row in display order:
 * address, an optional identity row, then, when postage policies exist, a block header, the
 * products and the footer rows, and finally the payment row. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all read that one list, so a row's type and payload always come from the
 * same position. Taps on the expand row and calls to the two notify methods rebuild the list
 * through refresh. The expand state and coupon choices live in two sparse maps that the holders
 * read while binding.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.annotatedadapter.annotation.ViewType;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.CellOrderConfirmBlockHeaderBinding;
import me.bolo.android.client.databinding.CellOrderRadioBinding;
import me.bolo.android.client.databinding.CellPostageTextBinding;
import me.bolo.android.client.databinding.CellTipsTextBinding;
import me.bolo.android.client.databinding.OrderConfirmPaymentBinding;
import me.bolo.android.client.databinding.UserIdentityBinding;
import me.bolo.android.client.layout.OrderCatalogItem;
import me.bolo.android.client.layout.play.AddressItem;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.cart.QuoteLineItem;
import me.bolo.android.client.model.cart.SubQuote;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.model.postage.PolicyDisplay;
import me.bolo.android.client.model.profile.UserIdentityResponse;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

/**
 * Only the product row type is created and bound by the annotated superclass, which calls
 * bindViewHolder back for it. Every other type is handled by the switches in this class.
 */
public class NewOrderConfirmAdapter extends SupportAnnotatedAdapter implements NewOrderConfirmAdapterBinder {
    /**
     * The value 0 is reused as TYPE_CART_ITEM, so the other row types start at 1 and must stay
     * distinct from it.
     */
    @ViewType(fields = {}, layout = R.layout.order_confrim_item)
    public static final int orderItemList = 0;

    private static final int TYPE_CART_ITEM = orderItemList;

    private static final int TYPE_ADDRESS = 1;
    private static final int TYPE_BLOCK_HEAD = 2;
    private static final int TYPE_CART_ITEM_MORE = 3;
    private static final int TYPE_POSTAGE_POLICIES_ITEM = 4;
    private static final int TYPE_SELECT = 5;
    private static final int TYPE_REMARK = 6;
    private static final int TYPE_RADIO = 7;
    private static final int TYPE_TIPS = 8;
    private static final int TYPE_USER_IDENTITY = 9;
    private static final int TYPE_PAYMENT = 10;

    /**
     * Expanded flag per group index. Absent keys read as false, so a group starts collapsed. The
     * only key written is the Integer payload of the expand row, which countFromCart always sets
     * to 0.
     */
    private SparseBooleanArray mExpandAllArray = new SparseBooleanArray();
    /**
     * Chosen coupon id per group type. countHeader fills it from the policies, SelectorViewHolder
     * reads it, and the same instance is passed to goToCouponSelection. It is cleared only by
     * notifyPostagePoliciesChanged.
     */
    private SparseArray<String> mSelectedCoupons = new SparseArray<>();
    private OrderConfirmCallback mOrderConfirmCallback;
    /**
     * The rows in display order, where index i is adapter position i. countItems rebuilds it from
     * scratch.
     */
    private ArrayList<Items> mItems = new ArrayList<>();
    private final FrescoImageDelegate mImageDelegate;

    private Context mContext;

    public NewOrderConfirmAdapter(Context context, OrderConfirmCallback callback) {
        super(context);
        mContext = context;
        mOrderConfirmCallback = callback;
        // The cast requires the factory's FRESCO delegate to be a FrescoImageDelegateImpl. Any
        // other type throws ClassCastException at construction.
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    /**
     * Clears the expand state and coupon choices before rebuilding. New policies therefore start
     * collapsed, and countHeader takes selectedCoupon afresh from them.
     */
    public void notifyPostagePoliciesChanged() {
        mExpandAllArray.clear();
        mSelectedCoupons.clear();
        refresh();
    }

    /**
     * Only rebuilds, so the expand state and coupon choices survive an address change.
     */
    public void notifyAddressChanged() {
        refresh();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).itemViewType;
    }

    @Override
    public int getItemCount() {
        // countItems always adds at least the address and payment rows, so the list is built
        // lazily here only once. Later data changes must go through refresh.
        if (mItems.size() == 0)
            countItems();
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_CART_ITEM:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
            case TYPE_ADDRESS:
                // Some layouts are inflated with a null parent, so their root layout parameters
                // are not resolved against the RecyclerView. The data-binding cases pass viewGroup
                // with attachToRoot false.
                viewHolder = new AddressViewHolder(inflater.inflate(R.layout.cell_order_address, null));
                break;
            case TYPE_BLOCK_HEAD:
                CellOrderConfirmBlockHeaderBinding blockHeaderBinding = DataBindingUtil.inflate(inflater, R.layout.cell_order_confirm_block_header, viewGroup, false);
                viewHolder = new BlockHeaderViewHolder(blockHeaderBinding.getRoot(), blockHeaderBinding);
                break;
            case TYPE_CART_ITEM_MORE:
                viewHolder = new ExpandViewHolder(inflater.inflate(R.layout.cell_order_confirm_item_more, null));
                break;
            case TYPE_POSTAGE_POLICIES_ITEM:
                CellPostageTextBinding postageTextBinding = DataBindingUtil.inflate(inflater, R.layout.cell_postage_text, viewGroup, false);
                viewHolder = new TextViewHolder(postageTextBinding.getRoot(), postageTextBinding);
                break;
            case TYPE_SELECT:
                viewHolder = new SelectorViewHolder(inflater.inflate(R.layout.cell_order_selector, null));
                break;
            case TYPE_REMARK:
                viewHolder = new RemarkViewHolder(inflater.inflate(R.layout.cell_order_remark, null));
                break;
            case TYPE_RADIO: {
                CellOrderRadioBinding radioBinding = DataBindingUtil.inflate(inflater, R.layout.cell_order_radio, viewGroup, false);
                viewHolder = new RadioViewHolder(radioBinding.getRoot(), radioBinding);
                break;
            }
            case TYPE_TIPS: {
                CellTipsTextBinding tipsTextBinding = DataBindingUtil.inflate(inflater, R.layout.cell_tips_text, viewGroup, false);
                viewHolder = new TipsTextViewHolder(tipsTextBinding);
                break;
            }
            case TYPE_USER_IDENTITY: {
                UserIdentityBinding identityBinding = DataBindingUtil.inflate(inflater, R.layout.user_identity, viewGroup, false);
                viewHolder = new UserIdentityViewHolder(identityBinding);
                break;
            }
            case TYPE_PAYMENT: {
                OrderConfirmPaymentBinding paymentBinding = DataBindingUtil.inflate(inflater, R.layout.order_confirm_payment, viewGroup, false);
                viewHolder = new PaymentViewHolder(paymentBinding);
                break;
            }
            default:
                // countItems only produces the types handled above, so this is reached only if a
                // new type is added there but not here.
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each case casts item.data to the class countItems stored for that type. Changing a
        // payload in countItems therefore requires changing the matching cast here, or binding
        // throws ClassCastException.
        Items item = mItems.get(position);
        switch (item.itemViewType) {
            case TYPE_CART_ITEM:
                // The superclass dispatches this type back to bindViewHolder below.
                super.onBindViewHolder(viewHolder, position);
                break;
            case TYPE_ADDRESS:
                ((AddressViewHolder) viewHolder).bind((Address) item.data);
                break;
            case TYPE_BLOCK_HEAD:
                ((BlockHeaderViewHolder) viewHolder).bind((OrderPostagePolicies) item.data);
                break;
            case TYPE_CART_ITEM_MORE:
                ((ExpandViewHolder) viewHolder).bind((Integer) item.data);
                break;
            case TYPE_POSTAGE_POLICIES_ITEM:
                ((TextViewHolder) viewHolder).bind((PolicyDisplay) item.data);
                break;
            case TYPE_SELECT:
                ((SelectorViewHolder) viewHolder).bind((CouponsAndIndex) item.data);
                break;
            case TYPE_REMARK:
                ((RemarkViewHolder) viewHolder).bind((Integer) item.data);
                break;
            case TYPE_RADIO:
                ((RadioViewHolder) viewHolder).bind((PolicyDisplay) item.data, position);
                break;
            case TYPE_TIPS:
                ((TipsTextViewHolder) viewHolder).bind((PolicyDisplay) item.data);
                break;
            case TYPE_USER_IDENTITY:
                ((UserIdentityViewHolder) viewHolder).bind((UserIdentityResponse) item.data);
                break;
            case TYPE_PAYMENT:
                ((PaymentViewHolder) viewHolder).bind((OrderPostagePolicies) item.data);
                break;
        }
    }

    @Override
    public void bindViewHolder(NewOrderConfirmAdapterHolders.OrderItemListViewHolder viewHolder, int position) {
        // From the cart, the row's own QuoteLineItem is bound. Otherwise the single catalog is
        // fetched from the callback again and the position is not used.
        if (mOrderConfirmCallback.isFromCart()) {
            QuoteLineItem lineItem = (QuoteLineItem) mItems.get(position).data;
            ((OrderCatalogItem) viewHolder.itemView).bindData(lineItem, mImageDelegate);
        } else {
            ((OrderCatalogItem) viewHolder.itemView).bindData(mOrderConfirmCallback.getCatalog(), mImageDelegate);
        }
    }


    private void refresh() {
        countItems();
        // The list is rebuilt before notifying, so that RecyclerView re-reads the count and types
        // from the new rows.
        notifyDataSetChanged();
    }

    private void countItems() {
        mItems.clear();
        // The address row is added even when the address is null. AddressViewHolder then shows the
        // add button instead.
        mItems.add(new Items(TYPE_ADDRESS, mOrderConfirmCallback.getOrderAddress()));
        UserIdentityResponse userIdentityResponse = mOrderConfirmCallback.getUserIdentityResponse();
        if (userIdentityResponse != null) {
            mItems.add(new Items(TYPE_USER_IDENTITY, userIdentityResponse));
        }
        OrderPostagePolicies itemPostagePolicies = mOrderConfirmCallback.getOrderPostagePolicies();

        // Without policies no header, product, coupon or total rows are added. The payment row
        // below still follows, with null data, and PaymentViewHolder leaves it as inflated.
        if (itemPostagePolicies != null) {
            if (mOrderConfirmCallback.isFromCart()) {
                countFromCart(itemPostagePolicies);
            } else {
                countFromCatalog(itemPostagePolicies);
            }
        }
        //整个支付栏的UI渲染
        mItems.add(new Items(TYPE_PAYMENT, itemPostagePolicies));
    }

    private String countFromCatalog(OrderPostagePolicies itemPostagePolicies) {
        String firstCatalogId = null;
        Catalog catalog = mOrderConfirmCallback.getCatalog();
        // catalog.logisticsProject serves as the group type. It keys the coupon choice and the
        // remark for this order.
        firstCatalogId = countHeader(itemPostagePolicies, catalog.logisticsProject);
        // orderItemList equals TYPE_CART_ITEM, so the superclass creates this row. bindViewHolder
        // reads the catalog from the callback rather than from this payload.
        mItems.add(new Items(orderItemList, catalog));
        countFooter(itemPostagePolicies, catalog.logisticsProject);
        return firstCatalogId;
    }

    private String countFromCart(OrderPostagePolicies itemPostagePolicies) {
        String firstCatalogId = null;
        SubQuote group = mOrderConfirmCallback.getSubQuote();
        // group.type keys the coupon choice and the remark, the same way logisticsProject does for
        // a single catalog.
        firstCatalogId = countHeader(itemPostagePolicies, group.type);
        int lineItemCount = group.settleLineItems.size();
        // With three line items, the collapsed list gets one product row plus the expand row, and
        // the expanded list gets three product rows plus the expand row. One item gets a single
        // row with no expand row. Zero items add no product rows.
        if (1 < lineItemCount) {
            // Reads key 0, the same key that the expand row's payload of 0 makes ExpandViewHolder
            // toggle.
            if (mExpandAllArray.get(0)) {
                for (QuoteLineItem item : group.settleLineItems) {
                    mItems.add(new Items(TYPE_CART_ITEM, item));
                }
                mItems.add(new Items(TYPE_CART_ITEM_MORE, 0));
            } else {
                mItems.add(new Items(TYPE_CART_ITEM, group.settleLineItems.get(0)));
                mItems.add(new Items(TYPE_CART_ITEM_MORE, 0));
            }
        } else if (1 == lineItemCount) {
            mItems.add(new Items(TYPE_CART_ITEM, group.settleLineItems.get(0)));
        }
        countFooter(itemPostagePolicies, group.type);
        return firstCatalogId;
    }


    private String countHeader(OrderPostagePolicies itemPolicy, int type) {
        String firstCatalogId = null;

        // A blank selectedCoupon leaves any id already stored for this type in place, unless
        // notifyPostagePoliciesChanged has cleared the map.
        if (!TextUtils.isEmpty(itemPolicy.selectedCoupon)) {
            mSelectedCoupons.put(type, itemPolicy.selectedCoupon);
        }
        mItems.add(new Items(TYPE_BLOCK_HEAD, itemPolicy));
        return firstCatalogId;
    }

    private void countFooter(OrderPostagePolicies itemPolicy, int type) {
        // The footer rows come in fixed order: one row per policy block, the coupon selector, an
        // optional discount row, the total, the security tips, logistics and the remark.
        for (PolicyDisplay i : itemPolicy.blocks) {
            mItems.add(new Items(TYPE_POSTAGE_POLICIES_ITEM, i));
        }

        //coupons
        CouponsAndIndex data = new CouponsAndIndex();
        // The group type lets SelectorViewHolder find the chosen coupon under the same key
        // countHeader used.
        data.groupType = type;
        data.coupons = itemPolicy.couponsForSelect;
        mItems.add(new Items(TYPE_SELECT, data));

        // A discount row is added only when sysDiscount parses to a positive number. "3.5" adds a
        // row, while "0" or "-2" add none. A value such as "abc" throws NumberFormatException,
        // which is caught, so no row is added.
        if (!TextUtils.isEmpty(itemPolicy.sysDiscount)) {
            try {
                if (Double.valueOf(itemPolicy.sysDiscount) instanceof Double && Double.valueOf(itemPolicy.sysDiscount) > 0) {
                    PolicyDisplay item = new PolicyDisplay();
                    item.title = mContext.getString(R.string.order_discount_amount_label);
                    item.value = itemPolicy.sysDiscount;
                    item.label = mContext.getString(R.string.order_discount_amount, itemPolicy.sysDiscount);
                    mItems.add(new Items(TYPE_POSTAGE_POLICIES_ITEM, item));
                }
            } catch (NumberFormatException ignored) {
            }
        }

        //paid amount
        PolicyDisplay item = new PolicyDisplay();
        // The total row goes through the same text cell as the policy blocks.
        item.title = mContext.getString(R.string.order_total_amount_label);
        item.value = itemPolicy.totalPrice;

        // With neither discount present the plain total is shown. Otherwise those present are
        // parsed and summed: "5" and "2.5" give 7.5, which is shown with the total. A sum of zero,
        // or a value that throws NumberFormatException, falls back to the plain total.
        if (TextUtils.isEmpty(itemPolicy.couponDiscount) && TextUtils.isEmpty(itemPolicy.sysDiscount)) {
            item.label = mContext.getString(R.string.order_total_amount, itemPolicy.totalPrice);
        } else {
            double discountAmount = 0;
            try {
                if (!TextUtils.isEmpty(itemPolicy.couponDiscount) && Double.valueOf(itemPolicy.couponDiscount) instanceof Double) {
                    discountAmount = Double.parseDouble(itemPolicy.couponDiscount);
                }

                if (!TextUtils.isEmpty(itemPolicy.sysDiscount) && Double.valueOf(itemPolicy.sysDiscount) instanceof Double) {
                    discountAmount += Double.parseDouble(itemPolicy.sysDiscount);
                }

                if (Double.compare(discountAmount, 0) > 0) {
                    // discountAmount is passed as a double, so its rounding and format are decided
                    // by the string resource.
                    item.label = mContext.getString(R.string.order_total_amount_with_discount, itemPolicy.totalPrice, discountAmount);
                } else {
                    item.label = mContext.getString(R.string.order_total_amount, itemPolicy.totalPrice);
                }
            } catch (NumberFormatException ignored) {
                item.label = mContext.getString(R.string.order_total_amount, itemPolicy.totalPrice);
            }
        }
        mItems.add(new Items(TYPE_POSTAGE_POLICIES_ITEM, item));
        // security tips
        item = new PolicyDisplay();
        // The tips row shows only the label from the callback and has no title.
        item.label = mOrderConfirmCallback.getSecurityTips();
        mItems.add(new Items(TYPE_TIPS, item));
        // logistics
        item = new PolicyDisplay();
        // The logistics text is shown in a radio-style cell under a fixed title.
        item.title = mContext.getString(R.string.order_confirm_logistic_label);
        item.label = itemPolicy.logistics;
        mItems.add(new Items(TYPE_RADIO, item));

        //remarks
        mItems.add(new Items(TYPE_REMARK, type));
    }

    /**
     * The adapter's only source of order data and the receiver of every user action. The getters
     * are called again on each rebuild and on each bind of the affected rows, so they should
     * return current state. Group indexes passed to it are the group types used as keys in this
     * adapter.
     */
    public interface OrderConfirmCallback {
        Address getOrderAddress();

        OrderPostagePolicies getOrderPostagePolicies();

        /**
         * selectedCoupons is the adapter's own map, not a copy. Entries written into it are seen
         * on the next bind of the selector row.
         */
        void goToCouponSelection(ArrayList<Coupon> coupons, SparseArray<String> selectedCoupons, String selectedId, int groupIndex);

        /**
         * The selector row uses this to decide between the "no coupon used" and "please select"
         * labels when no coupon id matches.
         */
        boolean hasSelectedNone(int groupIndex);

        /**
         * Keyed by group type. RemarkViewHolder reads it on each bind to restore the typed text.
         */
        HashMap<Integer, String> getRemarks();

        Catalog getCatalog();

        SubQuote getSubQuote();

        boolean isFromCart();

        String getSecurityTips();

        void goToSelectAddress();

        UserIdentityResponse getUserIdentityResponse();

        /**
         * Called after every edit of a remark field, including the setText performed while
         * binding.
         */
        void onRemarkChanged(String remark, int groupIndex);

        /**
         * Called when a payment row is bound as recommended and whenever the user taps a payment
         * option.
         */
        void onPayment(PaymentItem item);

    }

    /**
     * Payload of the selector row: the coupons offered for one group, plus the group type used as
     * the key into mSelectedCoupons.
     */
    private class CouponsAndIndex {
        private ArrayList<Coupon> coupons;
        int groupType;
    }

    /**
     * One row: its view type and a payload whose class depends on that type, as set by countItems.
     */
    private class Items {
        private int itemViewType;
        private Object data;

        public Items(int itemViewType, Object data) {
            this.itemViewType = itemViewType;
            this.data = data;
        }
    }

    /**
     * The add button and the filled address share one listener, so a tap on either opens address
     * selection.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.order_confirm_address)
        public Button mAddAddress;

        @InjectView(R.id.address_list_item)
        public AddressItem mAddressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Created once per holder and reused on every bind.
         */
        private View.OnClickListener mAddressOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOrderConfirmCallback.goToSelectAddress();
            }
        };

        public void bind(Address address) {
            // With an address only the address view shows. Without one only the add button shows.
            // Both visibilities are set on every bind because holders are reused.
            if (address != null) {
                mAddAddress.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);
                mAddressView.bindData(address, false);
            } else {
                mAddAddress.setVisibility(View.VISIBLE);
                mAddressView.setVisibility(View.GONE);
            }
            mAddAddress.setOnClickListener(mAddressOnclickListener);
            mAddressView.setOnClickListener(mAddressOnclickListener);
        }
    }

    public class SelectorViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.view_selector)
        public View mSelector;

        @InjectView(R.id.tv_selector_img)
        public View mImage;

        @InjectView(R.id.tv_selector_label)
        public TextView mSelectorLabel;

        public SelectorViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        public void bind(final CouponsAndIndex data) {
            // A null or empty coupon list takes the else branch: the row reads "no coupon" and
            // cannot be tapped.
            if (data.coupons != null && data.coupons.size() > 0) {
                mImage.setEnabled(true);
                String selectedCouponId = mSelectedCoupons.get(data.groupType);
                Coupon selectedCoupon = null;
                // The search compares coupon ids. A stored id that is not in the current list
                // leaves selectedCoupon null, so the label falls back as if nothing had been
                // chosen.
                if (!TextUtils.isEmpty(selectedCouponId)) {
                    for (Coupon coupon : data.coupons) {
                        if (coupon.id.equals(selectedCouponId)) {
                            selectedCoupon = coupon;
                            break;
                        }
                    }
                }
                if (selectedCoupon != null) {
                    mSelectorLabel.setText(selectedCoupon.content);
                    mSelectorLabel.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                } else {
                    if (mOrderConfirmCallback.hasSelectedNone(data.groupType)) {
                        mSelectorLabel.setText(R.string.order_confirm_do_not_use_coupon);
                    } else {
                        mSelectorLabel.setText(R.string.order_confirm_please_select_coupon);
                    }
                    mSelectorLabel.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                }
                // Captured for this bind, so the click reports the choice as it was when the row
                // was last bound.
                final String selectedId = selectedCoupon == null ? null : selectedCoupon.id;
                mSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderConfirmCallback.goToCouponSelection(data.coupons, mSelectedCoupons, selectedId, data.groupType);
                    }
                });
            } else {
                mImage.setEnabled(false);
                // Clearing the listener matters because holders are reused. A holder last bound
                // with coupons would otherwise stay tappable.
                mSelector.setOnClickListener(null);
                mSelectorLabel.setText(R.string.order_confirm_no_coupon);
                mSelectorLabel.setTextColor(mContext.getResources().getColor(R.color.light_grey));
            }
        }
    }

    public class RemarkViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.order_confrim_backup)
        public EditText mRemark;

        /**
         * The group this holder is currently bound to. The single watcher reports edits under it.
         */
        private int mGroupType;
        /**
         * Added once in the constructor rather than in bind, so repeated binds never stack extra
         * watchers.
         */
        private TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mOrderConfirmCallback.onRemarkChanged(s.toString(), mGroupType);
            }
        };

        public RemarkViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Limits remarks to 200 characters.
            TextValidator.setEditTextMaxLength(mRemark, 200);
            mRemark.addTextChangedListener(mTextWatcher);
        }

        public void bind(int groupType) {
            // Set before setText, so that the watcher fired by setText reports the restored text
            // under the new group and not under the previous one.
            mGroupType = groupType;
            String remarks = mOrderConfirmCallback.getRemarks().get(groupType);
            mRemark.setText(remarks);
            // isEmpty also covers a group with no stored remark, whose lookup returns null. The
            // cursor then goes to 0, otherwise to the end of the text.
            mRemark.setSelection(TextUtils.isEmpty(remarks) ? 0 : remarks.length());
        }
    }

    public class RadioViewHolder extends NewOrderConfirmAdapterHolders.OrderItemListViewHolder {

        CellOrderRadioBinding mBinding;

        public RadioViewHolder(View itemView, CellOrderRadioBinding binding) {
            super(itemView);

            mBinding = binding;
        }

        public void bind(PolicyDisplay item, int index) {
            mBinding.setPolicy(item);
            // The bottom margin is 114 dp only when this is the last row and 0 otherwise. It is
            // reset each time because holders are reused. The cast requires the divider to sit
            // inside a LinearLayout.
            if (index == mItems.size() - 1) {
                ((LinearLayout.LayoutParams) mBinding.viewBottomDivider.getLayoutParams()).bottomMargin = PlayUtils.dipToPixels(mContext, 114);
            } else {
                ((LinearLayout.LayoutParams) mBinding.viewBottomDivider.getLayoutParams()).bottomMargin = 0;
            }
        }
    }

    /**
     * Static, so it has no access to the adapter's state. It only pushes the policies into the
     * binding.
     */
    static class BlockHeaderViewHolder extends NewOrderConfirmAdapterHolders.OrderItemListViewHolder {

        CellOrderConfirmBlockHeaderBinding mBinding;

        public BlockHeaderViewHolder(View itemView, CellOrderConfirmBlockHeaderBinding binding) {
            super(itemView);

            mBinding = binding;
        }

        public void bind(OrderPostagePolicies postagePolicies) {
            mBinding.setPostage(postagePolicies);
        }
    }

    /**
     * Shows one PolicyDisplay, used for the policy blocks, the discount row and the total.
     */
    static class TextViewHolder extends NewOrderConfirmAdapterHolders.OrderItemListViewHolder {

        CellPostageTextBinding mBinding;

        public TextViewHolder(View itemView, CellPostageTextBinding binding) {
            super(itemView);

            mBinding = binding;
        }

        public void bind(PolicyDisplay item) {
            mBinding.setPolicy(item);
        }
    }

    public class ExpandViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_label_more)
        public TextView mExpand;

        public ExpandViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        public void bind(final Integer groupIndex) {
            // Reads the sub-quote from the callback, so this row needs the cart flow's data.
            SubQuote group = mOrderConfirmCallback.getSubQuote();
            if (mExpandAllArray.get(groupIndex)) {
                mExpand.setText(R.string.order_confirm_shrink);
                mExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand_up, 0);
            } else {
                // In the collapsed state every item after the first is hidden. With quantities 2,
                // 1 and 3, the label gets 2 hidden items and a count of 1 + 3 = 4.
                int count = 0;
                List<QuoteLineItem> items = group.settleLineItems;
                int lineItemCount = items.size();
                for (int i = 1; i < lineItemCount; i++) {
                    QuoteLineItem item = items.get(i);
                    count += item.quantity;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.order_confirm_show_more, (lineItemCount - 1), count));
                // Colors the single character at index 4 of the formatted text. Which character
                // that is depends on the string resource and its arguments.
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bolo_red)), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mExpand.setText(builder);
                mExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand_down, 0);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag for this group and rebuilds the whole list, so countFromCart
                    // adds or removes the hidden product rows.
                    mExpandAllArray.put(groupIndex, !mExpandAllArray.get(groupIndex));
                    refresh();
                }
            });
        }
    }

    /**
     * Shows the security tips row through its binding.
     */
    static class TipsTextViewHolder extends RecyclerView.ViewHolder {

        CellTipsTextBinding binding;

        public TipsTextViewHolder(CellTipsTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PolicyDisplay item) {
            binding.setPolicy(item);
        }
    }

    /**
     * Shows the identity row. It exists only when the callback returned an identity response.
     */
    static class UserIdentityViewHolder extends RecyclerView.ViewHolder {

        UserIdentityBinding binding;

        public UserIdentityViewHolder(UserIdentityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(UserIdentityResponse identityResponse) {
            binding.setUserIdentity(identityResponse);
        }
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        OrderConfirmPaymentBinding binding;

        public PaymentViewHolder(OrderConfirmPaymentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * With null data the payment views keep their inflated state and no option is reported.
         */
        public void bind(OrderPostagePolicies data) {
            if (data == null) {
                return;
            }
            final ArrayList<PaymentItem> paymentInfo = data.paymentInfo;
            // paymentInfo must not be null when data is present.
            int size = paymentInfo.size();
            for (int i = 0; i < size; i++) {
                final PaymentItem paymentItem = paymentInfo.get(i);
                // Only these two codes are shown. The first drives the Alipay views and the second
                // the Weixinpay views, and any other code is skipped.
                if ("800801".equals(paymentItem.code)) {
                    binding.llAlipay.setVisibility(View.VISIBLE);
                    binding.tvAlipayTitle.setText(paymentItem.label);
                    // A recommended option is marked and reported to the callback on every bind,
                    // so a rebind reports it again.
                    if (paymentItem.recommend) {
                        binding.ivAlipay.setImageResource(R.drawable.radiobtn_on);
                        if (mOrderConfirmCallback != null) {
                            mOrderConfirmCallback.onPayment(paymentItem);
                        }
                    } else {
                        binding.ivAlipay.setImageResource(R.drawable.radiobtn_normal);
                    }

                    // A tap marks this option, unmarks the other and reports it. The choice is not
                    // stored in the adapter, so the next bind restores the marks from the
                    // recommend flags.
                    binding.llAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivAlipay.setImageResource(R.drawable.radiobtn_on);
                            binding.ivWeixinpay.setImageResource(R.drawable.radiobtn_normal);
                            if (mOrderConfirmCallback != null) {
                                mOrderConfirmCallback.onPayment(paymentItem);
                            }
                        }
                    });
                } else if ("800802".equals(paymentItem.code)) {
                    binding.llWeixinpay.setVisibility(View.VISIBLE);
                    binding.tvWeixinpayTitle.setText(paymentItem.label);
                    if (paymentItem.recommend) {
                        binding.ivWeixinpay.setImageResource(R.drawable.radiobtn_on);
                        if (mOrderConfirmCallback != null) {
                            mOrderConfirmCallback.onPayment(paymentItem);
                        }
                    } else {
                        binding.ivWeixinpay.setImageResource(R.drawable.radiobtn_normal);
                    }

                    // Mirror of the Alipay click: it marks Weixinpay, unmarks Alipay and reports
                    // the item.
                    binding.llWeixinpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivAlipay.setImageResource(R.drawable.radiobtn_normal);
                            binding.ivWeixinpay.setImageResource(R.drawable.radiobtn_on);
                            if (mOrderConfirmCallback != null) {
                                mOrderConfirmCallback.onPayment(paymentItem);
                            }
                        }
                    });
                }
            }
        }
    }

}
