/*
 * Binds one cart rule line row to a QuoteLineCellModel, a CartEventHandler and a batch-remove
 * flag, and keeps an included cart-line-done binding in step. Each setter stores its value, ORs a
 * dirty bit into mDirtyFlags under the object lock and asks for a rebind, and changes reported by
 * the observed cell model arrive through onFieldChange and set the same bit. executeBindings takes
 * and clears the flags in one locked step, then derives visibilities, enabled states, text colour,
 * quantity text and a threshold label. As it goes it sets extra branch bits, so later blocks
 * recompute only what their inputs touched, and it then pushes the results into the views and the
 * included binding. The four nested listener classes are each created lazily once and pointed at
 * the current handler on every rebind, and instances come from the static inflate and bind
 * factories, which check the root view's tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.view.CartEventHandler;

/**
 * The super call passes 2 because two local fields are observed: field 0 is the cell model and
 * field 1 is the included cartDoneField binding. onFieldChange routes those two ids to their
 * handlers.
 */
public class RuleLineSingleBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the one included layout so that mapBindings can build its binding into the shared
     * bindings array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots, matching the 13 bindings passed to mapBindings in the constructor.
        // The include sits inside the view at index 1, which is cartLineDetails, and its binding
        // lands in slot 12.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"cart_line_done"},
            new int[] {12},
            new int[] {R.layout.cart_line_done});
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageView addCatalog;
    /**
     * This is the binding of the included cart_line_done layout. invalidateAll, hasPendingBindings
     * and executeBindings all forward to it, so both bindings refresh together.
     */
    public final me.bolo.android.client.databinding.CartLineDoneBinding cartDoneField;
    public final android.widget.LinearLayout cartEditField;
    public final android.widget.RelativeLayout cartLineDetails;
    public final android.widget.ImageView cartOperation;
    public final android.widget.TextView catalogAmount;
    public final android.widget.TextView catalogThresholdLabel;
    public final com.facebook.drawee.view.SimpleDraweeView liCatalogCover;
    public final me.bolo.android.image.draweetext.DraweeTextView liName;
    public final android.widget.RelativeLayout liOperationSeparator;
    /**
     * The root row and a separator view that are reached only by index, with no public field of
     * their own.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.view.View mboundView11;
    public final android.widget.ImageView subCatalog;
    // variables
    private me.bolo.android.client.cart.view.CartEventHandler mEventHandler;
    /**
     * Observed through updateRegistration at local field 0, so changes reported by the model mark
     * bit 0x1 without the setter being called again.
     */
    private me.bolo.android.client.model.cart.QuoteLineCellModel mCellModel;
    /**
     * Row edit controls show only when this is false and the line item is active. The row click is
     * enabled only when this is false.
     */
    private boolean mIsInBatchRemoveMode;
    // listeners
    private OnClickListenerImpl mAddListener;
    /**
     * Each listener field is filled on the first rebind that has a non-null handler, and the same
     * instance is reused afterwards.
     */
    private OnClickListenerImpl1 mSubListener;
    private OnClickListenerImpl2 mRuleListener;
    private OnClickListenerImpl3 mDeleteListener;
    // dirty bits: 0x1 cellModel, 0x2 cartDoneField, 0x4 isInBatchRemoveMode, 0x8 eventHandler, 0x10 all;
    // higher bits record which branch each conditional expression took
    private long mDirtyFlags = -1L;

    public RuleLineSingleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Fills the array by index from the inflated tree. The indices used below must match the
        // slots that sIncludes and the layout assign.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.addCatalog = (android.widget.ImageView) bindings[10];
        // Each bound view has its tag cleared after mapping, so the tags used for lookup are not
        // left on the views.
        this.addCatalog.setTag(null);
        this.cartDoneField = (me.bolo.android.client.databinding.CartLineDoneBinding) bindings[12];
        this.cartEditField = (android.widget.LinearLayout) bindings[6];
        this.cartEditField.setTag(null);
        this.cartLineDetails = (android.widget.RelativeLayout) bindings[1];
        this.cartLineDetails.setTag(null);
        this.cartOperation = (android.widget.ImageView) bindings[5];
        this.cartOperation.setTag(null);
        this.catalogAmount = (android.widget.TextView) bindings[9];
        this.catalogAmount.setTag(null);
        this.catalogThresholdLabel = (android.widget.TextView) bindings[7];
        this.catalogThresholdLabel.setTag(null);
        this.liCatalogCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.liCatalogCover.setTag(null);
        this.liName = (me.bolo.android.image.draweetext.DraweeTextView) bindings[2];
        this.liName.setTag(null);
        this.liOperationSeparator = (android.widget.RelativeLayout) bindings[4];
        this.liOperationSeparator.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.subCatalog = (android.widget.ImageView) bindings[8];
        this.subCatalog.setTag(null);
        // Marks the root view as belonging to this binding. bind() later requires this root to
        // carry the expected layout tag.
        setRootTag(root);
        // Sets the all bit so the first executeBindings writes every view, including the included
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and cleared under the same lock in executeBindings, so a set made
        // here cannot be lost between that read and that clear.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Cascades to the included binding. Its own pending state is not covered by this binding's
        // flags.
        cartDoneField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local flags set, a pending change in the included layout still counts as
        // pending.
        if (cartDoneField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These variable ids map onto the three setters. Any other id leaves every field untouched
        // and reports false, so the caller can tell the variable is not part of this layout.
        if (53 == variableId) {
            setEventHandler((me.bolo.android.client.cart.view.CartEventHandler) variable);
        }
        else if (27 == variableId) {
            setCellModel((me.bolo.android.client.model.cart.QuoteLineCellModel) variable);
        }
        else if (79 == variableId) {
            setIsInBatchRemoveMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventHandler(me.bolo.android.client.cart.view.CartEventHandler EventHandler) {
        // Store, mark dirty, notify observers of this binding, then request a rebind. The view
        // work itself happens later in executeBindings, not here.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public me.bolo.android.client.cart.view.CartEventHandler getEventHandler() {
        return mEventHandler;
    }
    public void setCellModel(me.bolo.android.client.model.cart.QuoteLineCellModel CellModel) {
        // Moves the observer registration from the previous model to the new one before storing
        // it. Passing null drops the registration for field 0.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public me.bolo.android.client.model.cart.QuoteLineCellModel getCellModel() {
        return mCellModel;
    }
    public void setIsInBatchRemoveMode(boolean IsInBatchRemoveMode) {
        // Only bit 0x4 is set, so a later rebind recomputes just the separator, edit-field and
        // row-click results that depend on batch mode.
        this.mIsInBatchRemoveMode = IsInBatchRemoveMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public boolean getIsInBatchRemoveMode() {
        return mIsInBatchRemoveMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Callbacks from observed objects arrive here. Returning true marks the binding dirty, and
        // unknown local ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.cart.QuoteLineCellModel) object, fieldId);
            case 1 :
                return onChangeCartDoneFiel((me.bolo.android.client.databinding.CartLineDoneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only property id 0 from the model sets bit 0x1. Changes reported under any other property id
     * are ignored and return false.
     */
    private boolean onChangeCellModel(me.bolo.android.client.model.cart.QuoteLineCellModel CellModel, int fieldId) {
        switch (fieldId) {
            case 0 :  {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The included binding reports through field id 0 as well. Bit 0x2 is set, but no block in
     * executeBindings tests for it alone.
     */
    private boolean onChangeCartDoneFiel(me.bolo.android.client.databinding.CartLineDoneBinding CartDoneField, int fieldId) {
        switch (fieldId) {
            case 0 :  {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy of the flags so that setters running during the pass set fresh
        // bits for the next rebind instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so a setter running mid-pass cannot mix old and new
        // values within one evaluation.
        boolean isInBatchRemoveMode = mIsInBatchRemoveMode;
        me.bolo.android.client.model.cart.QuoteLineCellModel cellModel = mCellModel;
        CartEventHandler eventHandler = mEventHandler;
        android.view.View.OnClickListener eventHandlerOnClickAddAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventHandlerOnClickSubAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventHandlerOnClickRuleItemAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventHandlerOnClickDeleteAndroidViewViewOnClickListener = null;
        boolean notInBatchRemoveMode = false;
        int liOperationSeparatorVisibility = 0;
        boolean cellModelAddEnabled = false;
        boolean cellModelSubEnabled = false;
        boolean cellModelShowSeparatorLine = false;
        int mboundView11Visibility = 0;
        me.bolo.android.client.model.cart.QuoteLineItem quoteLineItem = null;
        boolean quoteLineItemActive = false;
        int liNameTextColor = 0;
        int quoteLineItemThreshold = 0;
        java.lang.String cellModelDataMappedToThumbnailString = null;
        int quoteLineItemQuantity = 0;
        java.lang.String quoteLineItemQuantityString = null;
        boolean thresholdReached = false;
        int quoteLineItemMinQuantity = 0;
        boolean hasMinQuantity = false;
        int cartEditFieldVisibility = 0;
        java.lang.String quantityLimitText = null;
        java.lang.String thresholdLimitText = null;
        java.lang.String thresholdCartText = null;
        java.lang.String thresholdHint = null;
        java.lang.String quantityHint = null;
        java.lang.String catalogThresholdLabelText = null;

        // Runs when batch mode, the handler or everything changed (0x4|0x8|0x10).
        if ((dirtyFlags & 0x1cL) != 0) {
            // Records the batch-mode branch as bit 0x100000 or 0x80000. No later block in this
            // method tests those two bits.
            if ((dirtyFlags & 0x14L) != 0) {
                if(isInBatchRemoveMode) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
                notInBatchRemoveMode = !isInBatchRemoveMode;
            // The row-click listener is built whenever this block runs and the handler is
            // non-null. With a null handler it stays null, and the row gets no click listener.
            if (eventHandler != null) {
                // read eventHandler::onClickRuleItem(android.view.View)
                eventHandlerOnClickRuleItemAndroidViewViewOnClickListener = (((mRuleListener == null) ? (mRuleListener = new RuleLineSingleBinding.OnClickListenerImpl2()) : mRuleListener).setValue(eventHandler));
            }
            if ((dirtyFlags & 0x14L) != 0) {
                    // Example: in batch-remove mode the operation separator is GONE, otherwise it
                    // is VISIBLE.
                    liOperationSeparatorVisibility = (isInBatchRemoveMode) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // The add, sub and delete listeners depend only on the handler, so batch-mode changes
            // alone skip rebuilding them.
            if ((dirtyFlags & 0x18L) != 0 && eventHandler != null) {
                    // read eventHandler::onClickAdd(android.view.View)
                    eventHandlerOnClickAddAndroidViewViewOnClickListener = (((mAddListener == null) ? (mAddListener = new RuleLineSingleBinding.OnClickListenerImpl()) : mAddListener).setValue(eventHandler));
                    // read eventHandler::onClickSub(android.view.View)
                    eventHandlerOnClickSubAndroidViewViewOnClickListener = (((mSubListener == null) ? (mSubListener = new RuleLineSingleBinding.OnClickListenerImpl1()) : mSubListener).setValue(eventHandler));
                    // read eventHandler::onClickDelete(android.view.View)
                    eventHandlerOnClickDeleteAndroidViewViewOnClickListener = (((mDeleteListener == null) ? (mDeleteListener = new RuleLineSingleBinding.OnClickListenerImpl3()) : mDeleteListener).setValue(eventHandler));
            }
        }
        // Runs when the cell model, batch mode or everything changed (0x1|0x4|0x10).
        if ((dirtyFlags & 0x15L) != 0) {
            // Model-only reads. With a null model, addEnabled, subEnabled and showSeparatorLine
            // all stay false.
            if ((dirtyFlags & 0x11L) != 0) {
                    if (cellModel != null) {
                            cellModelAddEnabled = cellModel.addEnabled();
                            cellModelSubEnabled = cellModel.subEnabled();
                            cellModelShowSeparatorLine = cellModel.isShowSeparatorLine();
                    }
                if ((dirtyFlags & 0x11L) != 0) {
                        if(cellModelShowSeparatorLine) {
                                dirtyFlags |= 0x40L;
                        } else {
                                dirtyFlags |= 0x20L;
                        }
                }
                    // Hidden separator uses INVISIBLE, not GONE, so the view keeps its space in
                    // the row.
                    mboundView11Visibility = (cellModelShowSeparatorLine) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // The line item is read on every pass through this block because the active flag below
            // also matters to batch-mode changes.
            if(cellModel != null) {
                // read cellModel.getData()
                quoteLineItem = cellModel.getData();
            }
            if(quoteLineItem != null) {
                quoteLineItemActive = quoteLineItem.active;
            }
            // Bits 0x100 and 0x80 record the active branch for model changes, but nothing later
            // tests them.
            if ((dirtyFlags & 0x11L) != 0) {
                    if(quoteLineItemActive) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
            }
            // Bit 0x400 (active) makes the next block recompute notInBatchRemoveMode, which
            // cartEditable needs.
            if ((dirtyFlags & 0x15L) != 0) {
                    if(quoteLineItemActive) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    // Active lines draw the name in bolo_black, and inactive ones in light_grey.
                    liNameTextColor = (quoteLineItemActive) ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_black) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.light_grey);
            }
            // Threshold, cover and quantity feed only the 0x11 view updates, so they are skipped
            // when batch mode alone changed.
            if ((dirtyFlags & 0x11L) != 0) {
                if(quoteLineItem != null) {
                    quoteLineItemThreshold = quoteLineItem.threshold;
                    cellModelDataMappedToThumbnailString = quoteLineItem.cover;
                    quoteLineItemQuantity = quoteLineItem.quantity;
                }
                    // Chooses which label family applies. For example, threshold 120 gives true
                    // and sets bit 0x1000, while threshold 10 gives false and sets bit 0x800.
                    thresholdReached = (quoteLineItemThreshold) >= (99);
                    quoteLineItemQuantityString = java.lang.String.valueOf(quoteLineItemQuantity);
                if ((dirtyFlags & 0x11L) != 0) {
                        if(thresholdReached) {
                                dirtyFlags |= 0x1000L;
                        } else {
                                dirtyFlags |= 0x800L;
                        }
                }
            }
        }
        // When only the model changed, the 0x1c block did not run and notInBatchRemoveMode would
        // keep its default false. This recomputes it for active lines.
        if ((dirtyFlags & 0x400L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if(isInBatchRemoveMode) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
                notInBatchRemoveMode = !isInBatchRemoveMode;
        }
        // Runs only when one of the threshold branch bits was set, which happens only on a model
        // or full rebind.
        if ((dirtyFlags & 0x1800L) != 0) {
            if(cellModel != null) {
                // read cellModel.getData()
                quoteLineItem = cellModel.getData();
            }
            if(quoteLineItem != null) {
                quoteLineItemMinQuantity = quoteLineItem.minQuantity;
            }
                // A minimum above 1 counts as a real minimum. For example, minQuantity 1 gives
                // false and minQuantity 3 gives true.
                hasMinQuantity = (quoteLineItemMinQuantity) > (1);
            // Combines the two choices into a single text bit: 0x10000 or 0x8000 under 0x800, and
            // 0x40000 or 0x20000 under 0x1000.
            if ((dirtyFlags & 0x800L) != 0) {
                    if(hasMinQuantity) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                    if(hasMinQuantity) {
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                // An inactive line is never editable, and an active one is editable only outside
                // batch-remove mode.
                boolean cartEditable = (quoteLineItemActive) ? notInBatchRemoveMode : false;
            if ((dirtyFlags & 0x15L) != 0) {
                    if(cartEditable) {
                            dirtyFlags |= 0x4000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                    }
            }
                // Non-editable rows use GONE, so the edit controls take no space.
                cartEditFieldVisibility = (cartEditable) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Below threshold 99 path with a real minimum: formats sku_quantity_limit with
        // minQuantity. For example, minQuantity 3 fills in 3.
        if ((dirtyFlags & 0x40000L) != 0) {
                quantityLimitText = getRoot().getResources().getString(R.string.sku_quantity_limit, quoteLineItemMinQuantity);
        }
        // The threshold is reread because this block can also run after a pass that skipped the
        // 0x11 reads.
        if ((dirtyFlags & 0x18000L) != 0) {
            if(quoteLineItem != null) {
                quoteLineItemThreshold = quoteLineItem.threshold;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                    // For example, threshold 10 and minQuantity 2 formats
                    // sku_threshold_limit_format with 2 and 10.
                    thresholdLimitText = getRoot().getResources().getString(R.string.sku_threshold_limit_format, quoteLineItemMinQuantity, quoteLineItemThreshold);
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                    // For example, threshold 10 and minQuantity 1 formats
                    // sku_threshold_cart_format with 10 alone.
                    thresholdCartText = getRoot().getResources().getString(R.string.sku_threshold_cart_format, quoteLineItemThreshold);
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                thresholdHint = (hasMinQuantity) ? thresholdLimitText : thresholdCartText;
        }
        // A reached threshold with no real minimum gives an empty string, so the label shows no
        // text.
        if ((dirtyFlags & 0x1000L) != 0) {
                quantityHint = (hasMinQuantity) ? quantityLimitText : "";
        }
        if ((dirtyFlags & 0x11L) != 0) {
                // Picks the final label. For threshold 120 and minQuantity 3 it is the
                // quantity-limit text, and for threshold 10 and minQuantity 1 it is the
                // threshold-cart text.
                catalogThresholdLabelText = (thresholdReached) ? quantityHint : thresholdHint;
        }
        // A null handler installs null listeners, which clears any listener left from an earlier
        // handler.
        if ((dirtyFlags & 0x18L) != 0) {
                this.addCatalog.setOnClickListener(eventHandlerOnClickAddAndroidViewViewOnClickListener);
                this.cartOperation.setOnClickListener(eventHandlerOnClickDeleteAndroidViewViewOnClickListener);
                this.subCatalog.setOnClickListener(eventHandlerOnClickSubAndroidViewViewOnClickListener);
        }
        // All model-derived view writes happen together, and the included binding gets the same
        // cell model.
        if ((dirtyFlags & 0x11L) != 0) {
                me.bolo.android.image.ImageBindingAdapter.setEnabled(this.addCatalog, cellModelAddEnabled);
                // Passes the model down so the included layout binds from the same data.
                this.cartDoneField.setCellModel(cellModel);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogAmount, quoteLineItemQuantityString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogThresholdLabel, catalogThresholdLabelText);
                me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.liCatalogCover, cellModelDataMappedToThumbnailString);
                this.liName.setTextColor(liNameTextColor);
                this.mboundView11.setVisibility(mboundView11Visibility);
                me.bolo.android.image.ImageBindingAdapter.setEnabled(this.subCatalog, cellModelSubEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {
                this.cartEditField.setVisibility(cartEditFieldVisibility);
        }
        // This block and the next write only when their inputs changed, keeping unrelated rebinds
        // from touching these views.
        if ((dirtyFlags & 0x14L) != 0) {
                this.liOperationSeparator.setVisibility(liOperationSeparatorVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // The root row gets the rule-item listener, and its clickable state is
                // notInBatchRemoveMode, so rows cannot be opened in batch-remove mode.
                android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, eventHandlerOnClickRuleItemAndroidViewViewOnClickListener, notInBatchRemoveMode);
        }
        // Always flushes the included binding at the end of the pass, after it has received the
        // current cell model.
        cartDoneField.executePendingBindings();
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that the click is forwarded to. It is replaced on each rebind through
         * setValue.
         */
        private me.bolo.android.client.cart.view.CartEventHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.cart.view.CartEventHandler value) {
            this.value = value;
            // Returns null for a null handler, so the bound view receives no listener rather than
            // one that would call a null target.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            // Reports the click to the analytics agent before forwarding it.
            VdsAgent.onClick(this, arg0);
            // Calls the handler's add action with the clicked view.
            this.value.onClickAdd(arg0); 
        }
    }
    /**
     * Same pattern as the add listener, but forwards to the handler's onClickSub.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private me.bolo.android.client.cart.view.CartEventHandler value;
        public OnClickListenerImpl1 setValue(me.bolo.android.client.cart.view.CartEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onClickSub(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onClickRuleItem. It is set on the root row.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private me.bolo.android.client.cart.view.CartEventHandler value;
        public OnClickListenerImpl2 setValue(me.bolo.android.client.cart.view.CartEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onClickRuleItem(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onClickDelete. It is set on the cartOperation image.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private me.bolo.android.client.cart.view.CartEventHandler value;
        public OnClickListenerImpl3 setValue(me.bolo.android.client.cart.view.CartEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onClickDelete(arg0); 
        }
    }

    public static RuleLineSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates rule_line_single and returns this binding, attaching it to root
     * only when attachToRoot is true.
     */
    public static RuleLineSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RuleLineSingleBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.rule_line_single, root, attachToRoot, bindingComponent);
    }
    public static RuleLineSingleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RuleLineSingleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the root tag check in bind applies.
        return bind(inflater.inflate(R.layout.rule_line_single, null, false), bindingComponent);
    }
    public static RuleLineSingleBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RuleLineSingleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so indexes from another layout
        // are never cast into these fields.
        if (!"layout/rule_line_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RuleLineSingleBinding(bindingComponent, view);
    }
}
