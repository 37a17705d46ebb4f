/*
 * Fills the red envelope dialog from a RedEnvelopeViewModel. The share button text comes from the
 * envelope's tips, while the content text, price text and unit visibility all depend on whether
 * the coupon's discountPrice is nonzero. setViewModel registers the model in observable slot 0 and
 * sets bit 0x1, a field-0 notification from the model sets the same bit, and invalidateAll sets
 * 0x2. executeBindings then walks model, redEnvelopeModel, coupon and discountPrice, stopping at
 * the first null with zero as the price. The close, title and cancel views carry no bound values
 * and are only exposed as fields.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.liveroom.RedEnvelopeModel;
import me.bolo.android.client.liveroom.RedEnvelopeViewModel;
import me.bolo.android.client.model.coupon.Coupon;

public class LuckMoneyDialogLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the three views with no bound expression are found by id, in slots 5 to 7; the bound
     * views in slots 1 to 4 are found through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.red_envelope_title, 6);
        sViewsWithIds.put(R.id.cancel_share, 7);
    }
    public final android.widget.Button cancelShare;
    public final android.widget.ImageButton close;
    public final android.widget.TextView discountPrice;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView redEnvelopeContent;
    public final android.widget.TextView redEnvelopeTitle;
    public final android.widget.Button shareBtn;
    public final android.widget.TextView unit;
    private RedEnvelopeViewModel mViewModel;
    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidation. Bits 0x4 to 0x80 are only set on
     * the local copy inside executeBindings, where they record whether the price is zero or
     * nonzero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LuckMoneyDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 8 slots: the root at 0, the four bound views at 1 to 4, and the three id-only views at 5
        // to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancelShare = (android.widget.Button) bindings[7];
        this.close = (android.widget.ImageButton) bindings[5];
        this.discountPrice = (android.widget.TextView) bindings[2];
        // Clearing each bound view's tag removes the layout marker that mapBindings used to find
        // it.
        this.discountPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.redEnvelopeContent = (android.widget.TextView) bindings[1];
        this.redEnvelopeContent.setTag(null);
        this.redEnvelopeTitle = (android.widget.TextView) bindings[6];
        this.shareBtn = (android.widget.Button) bindings[4];
        this.shareBtn.setTag(null);
        this.unit = (android.widget.TextView) bindings[3];
        this.unit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 170 is accepted, and the cast throws ClassCastException for a value that is not a
     * RedEnvelopeViewModel; null passes the cast and leaves no model.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
        
                case 170 :
                    setViewModel((RedEnvelopeViewModel) variable);
                    variableSet= true;
                    break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(RedEnvelopeViewModel ViewModel) {
        // Registering before storing moves the listener to the new model, so only its
        // notifications reach onFieldChange afterwards.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    public RedEnvelopeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RedEnvelopeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the dialog dirty. Any other property id returns false, so that change
     * shows only after a field-0 notification, setViewModel or invalidateAll.
     */
    private boolean onChangeViewModel(RedEnvelopeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedEnvelopeViewModel viewModel = mViewModel;
        java.lang.String viewModelRedEnvelopeModelTips = null;
        Coupon viewModelCoupon = null;
        int viewModelCouponDiscountPrice = 0;
        boolean viewModelCouponDiscountPriceNotZero = false;
        java.lang.String viewModelCouponDiscountPriceJavaLangString = null;
        java.lang.String androidStringGrainCouponContent = null;
        java.lang.String redEnvelopeContentText = null;
        java.lang.String discountPriceText = null;
        int viewModelCouponDiscountPriceViewVISIBLEViewGONE = 0;
        RedEnvelopeModel viewModelRedEnvelopeModel = null;

        // Mask 0x3 covers both source bits, so the whole chain is reread on any model change or
        // invalidation.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.redEnvelopeModel
                    viewModelRedEnvelopeModel = viewModel.getRedEnvelopeModel();
                }
                // A null redEnvelopeModel leaves tips and coupon null, so the price stays 0 and
                // the free-postage texts are chosen below.
                if (viewModelRedEnvelopeModel != null) {
                    // read viewModel.redEnvelopeModel.tips
                    viewModelRedEnvelopeModelTips = viewModelRedEnvelopeModel.tips;
                    // read viewModel.redEnvelopeModel.coupon
                    viewModelCoupon = viewModelRedEnvelopeModel.coupon;
                }
                if (viewModelCoupon != null) {
                    // read viewModel.redEnvelopeModel.coupon.discountPrice
                    viewModelCouponDiscountPrice = viewModelCoupon.discountPrice;
                }


                // read viewModel.redEnvelopeModel.coupon.discountPrice != 0
                viewModelCouponDiscountPriceNotZero = (viewModelCouponDiscountPrice) != (0);
            // The nonzero branch sets 0x8, 0x20 and 0x80, and the zero branch sets 0x4, 0x10 and
            // 0x40. The checks below test 0x20 and 0x80, so the price strings are built only when
            // they will be shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelCouponDiscountPriceNotZero) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.redEnvelopeModel.coupon.discountPrice != 0 ? View.VISIBLE : View.GONE
                viewModelCouponDiscountPriceViewVISIBLEViewGONE = ((viewModelCouponDiscountPriceNotZero) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xa0 is 0x80 | 0x20, and both bits are set only on the nonzero branch; for example,
        // discountPrice 15 becomes "15" here and is formatted into grain_coupon_content.
        if ((dirtyFlags & 0xa0L) != 0) {
                viewModelCouponDiscountPriceJavaLangString = java.lang.String.valueOf(viewModelCouponDiscountPrice);
            if ((dirtyFlags & 0x20L) != 0) {
                    // read @string/grain_coupon_content with the discount price
                    androidStringGrainCouponContent = getRoot().getResources().getString(R.string.grain_coupon_content, viewModelCouponDiscountPriceJavaLangString);
            }
        }
        // With discountPrice 0, which also covers a null coupon or envelope model, the content
        // uses grain_pf_content and the price uses postage_free, so the strings skipped above are
        // not needed. With 15, the content is the formatted coupon text and the price is "15".
        if ((dirtyFlags & 0x3L) != 0) {
                // read viewModel.redEnvelopeModel.coupon.discountPrice != 0 ? @string/grain_coupon_content : @string/grain_pf_content
                redEnvelopeContentText = ((viewModelCouponDiscountPriceNotZero) ? (androidStringGrainCouponContent) : (getRoot().getResources().getString(R.string.grain_pf_content)));
                // read viewModel.redEnvelopeModel.coupon.discountPrice != 0 ? discountPrice : @string/postage_free
                discountPriceText = ((viewModelCouponDiscountPriceNotZero) ? (viewModelCouponDiscountPriceJavaLangString) : (getRoot().getResources().getString(R.string.postage_free)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are set together, so the price text, content text, tips label and
            // unit visibility always come from the same reading of the model.
            TextViewBindingAdapter.setText(this.discountPrice, discountPriceText);
            TextViewBindingAdapter.setText(this.redEnvelopeContent, redEnvelopeContentText);
            TextViewBindingAdapter.setText(this.shareBtn, viewModelRedEnvelopeModelTips);
            // The unit is VISIBLE only beside a numeric price and GONE beside the free-postage
            // text.
            this.unit.setVisibility(viewModelCouponDiscountPriceViewVISIBLEViewGONE);
        }
    }

    public static LuckMoneyDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LuckMoneyDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LuckMoneyDialogLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, me.bolo.android.client.R.layout.luck_money_dialog_layout, root, attachToRoot, bindingComponent);
    }
    public static LuckMoneyDialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then hands the view to bind, which checks the layout tag before
     * constructing.
     */
    public static LuckMoneyDialogLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.bolo.android.client.R.layout.luck_money_dialog_layout, null, false), bindingComponent);
    }
    public static LuckMoneyDialogLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any other tag, including a null one, fails the equals check and throws RuntimeException, so
     * a view from a different layout is never bound here.
     */
    public static LuckMoneyDialogLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/luck_money_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LuckMoneyDialogLayoutBinding(bindingComponent, view);
    }
}
