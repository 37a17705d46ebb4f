/*
 * Binds the registration-details layout to a RegisterDetailViewModel. The constructor looks up
 * seventeen views from the inflated tree. setViewModel stores the model and marks it dirty, and
 * executeBindings later reads the model's register event handler and wires it to eight clickable
 * views through reusable listener objects. One long of dirty bits, guarded by synchronized(this),
 * is shared by the setter, the change callback and the binding pass, which takes and clears the
 * bits in one step. The static inflate and bind methods are the entry points, and bind refuses any
 * root whose tag is not the expected layout tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.account.event.RegisterDetailEventHandler;
import me.bolo.android.client.account.viewmodel.RegisterDetailViewModel;

public class ProfileRegisterDetailsBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array.
     * Slots 9 to 16 are found by these ids, while slots 0 to 8 are found through their layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.nick_name_ed, 9);
        sViewsWithIds.put(R.id.name_label, 10);
        sViewsWithIds.put(R.id.password, 11);
        sViewsWithIds.put(R.id.password_label, 12);
        sViewsWithIds.put(R.id.password_show_hide, 13);
        sViewsWithIds.put(R.id.code_ed, 14);
        sViewsWithIds.put(R.id.code_label, 15);
        sViewsWithIds.put(R.id.usr_protocol, 16);
    }

    // views
    public final ImageView codeClearBtn;
    public final EditText codeEd;
    public final ImageView codeLabel;
    public final TextView link;
    /**
     * The root ScrollView is kept private because the only thing done with it here is clearing its
     * tag.
     */
    private final ScrollView mboundView0;
    public final ImageView nameClearBtn;
    public final ImageView nameLabel;
    public final EditText nickNameEd;
    public final EditText password;
    public final ImageView passwordClearBtn;
    public final ImageView passwordLabel;
    public final CheckBox passwordShowHide;
    public final TextView reacquireVerificationCode;
    public final TextView register;
    public final SimpleDraweeView takePhoto;
    public final TextView tvVoiceVerCodeLink;
    public final LinearLayout usrProtocol;
    // variables
    private RegisterDetailViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener;
    /**
     * Each listener field caches one listener-class instance. It is created lazily on the first
     * binding pass that sees a non-null handler, and later passes reuse it by calling setValue
     * with the current handler.
     */
    private OnClickListenerImpl1 mViewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = viewModel, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public ProfileRegisterDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves a single observable slot, which setViewModel fills at index 0.
        super(bindingComponent, root, 1);
        // Fills a 17-entry array: index 0 is the root, 1 to 8 are views located by layout tag, and
        // 9 to 16 are views located by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.codeClearBtn = (ImageView) bindings[4];
        // The tag only served to locate this view during mapBindings, so it is cleared here. Views
        // found by id, such as codeEd and codeLabel, are not touched.
        this.codeClearBtn.setTag(null);
        this.codeEd = (EditText) bindings[14];
        this.codeLabel = (ImageView) bindings[15];
        this.link = (TextView) bindings[8];
        this.link.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameClearBtn = (ImageView) bindings[2];
        this.nameClearBtn.setTag(null);
        this.nameLabel = (ImageView) bindings[10];
        this.nickNameEd = (EditText) bindings[9];
        this.password = (EditText) bindings[11];
        this.passwordClearBtn = (ImageView) bindings[3];
        this.passwordClearBtn.setTag(null);
        this.passwordLabel = (ImageView) bindings[12];
        this.passwordShowHide = (CheckBox) bindings[13];
        this.reacquireVerificationCode = (TextView) bindings[5];
        this.reacquireVerificationCode.setTag(null);
        this.register = (TextView) bindings[7];
        this.register.setTag(null);
        this.takePhoto = (SimpleDraweeView) bindings[1];
        this.takePhoto.setTag(null);
        this.tvVoiceVerCodeLink = (TextView) bindings[6];
        this.tvVoiceVerCodeLink.setTag(null);
        this.usrProtocol = (LinearLayout) bindings[16];
        // Attaches this binding to the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first binding pass. Until a view model is set, that pass installs null
        // listeners on all eight clickable views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1. Nothing is
                // lost, because executeBindings treats both bits alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the pass; the actual view updates happen in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic entry point for callers that hold only a variable id. 209 is the only id handled
        // here, and any other id returns false without touching state. Passing an object of
        // another type with id 209 throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 209 :
                setViewModel((RegisterDetailViewModel) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RegisterDetailViewModel ViewModel) {
        // Observes the new model in slot 0 and drops the previous one, so change notifications
        // from the model reach onFieldChange with localFieldId 0. A null model leaves the slot
        // unobserved.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0 under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 209 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(209);
        super.requestRebind();
    }
    public RegisterDetailViewModel getViewModel() {
        // Returns the last model passed to setViewModel, possibly null. It does not wait for a
        // binding pass.
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot (see the count of 1 in the constructor). Any other
        // slot returns false, which means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RegisterDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RegisterDetailViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the model dirty and returns true. A notification carrying any
        // other property id returns false and leaves the flags unchanged, so it does not cause the
        // listeners to be rewired.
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
        // Holds the snapshot of the dirty flags for this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during this pass sets a fresh bit
            // and triggers another pass, rather than having its change wiped.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener = null;
        RegisterDetailEventHandler viewModelGetRegisterEventHandler = null;
        android.view.View.OnClickListener viewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = null;
        // Reading the field once keeps the whole pass working on a single model, even if
        // setViewModel runs meanwhile.
        RegisterDetailViewModel viewModel = mViewModel;

        // The mask 0x3 covers bit 0 (model set or changed) and bit 1 (invalidateAll). Either bit
        // recomputes every listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the handler stays null, and so does every listener below.
                if (viewModel != null) {
                    // read viewModel.registerEventHandler
                    viewModelGetRegisterEventHandler = viewModel.getRegisterEventHandler();
                }
                // For a null handler this block is skipped and all eight locals remain null. For
                // example, setViewModel(null) sets bit 0, this pass finds viewModel null, and the
                // eight setOnClickListener calls below receive null, removing any earlier
                // listeners.
                if (viewModelGetRegisterEventHandler != null) {
                    // read viewModel.registerEventHandler::onClickNickNameClear
                    viewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickRegister
                    viewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickRequestVoiceVerCode
                    viewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickAvatar
                    viewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickUserProtocolLink
                    viewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickVerCodeClear
                    viewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickRequestVerCode
                    viewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                    // read viewModel.registerEventHandler::onClickPasswordClear
                    viewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = (((mViewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener == null) ? (mViewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener).setValue(viewModelGetRegisterEventHandler));
                }
        }
        // Uses the same mask as the block above, so listeners are always computed and assigned
        // together. Views found only by id, such as the edit texts, labels, checkbox and
        // usrProtocol, get no listener here.
        if ((dirtyFlags & 0x3L) != 0) {
            this.codeClearBtn.setOnClickListener(viewModelGetRegisterEventHandlerOnClickVerCodeClearAndroidViewViewOnClickListener);
            this.link.setOnClickListener(viewModelGetRegisterEventHandlerOnClickUserProtocolLinkAndroidViewViewOnClickListener);
            this.nameClearBtn.setOnClickListener(viewModelGetRegisterEventHandlerOnClickNickNameClearAndroidViewViewOnClickListener);
            this.passwordClearBtn.setOnClickListener(viewModelGetRegisterEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener);
            this.reacquireVerificationCode.setOnClickListener(viewModelGetRegisterEventHandlerOnClickRequestVerCodeAndroidViewViewOnClickListener);
            this.register.setOnClickListener(viewModelGetRegisterEventHandlerOnClickRegisterAndroidViewViewOnClickListener);
            this.takePhoto.setOnClickListener(viewModelGetRegisterEventHandlerOnClickAvatarAndroidViewViewOnClickListener);
            this.tvVoiceVerCodeLink.setOnClickListener(viewModelGetRegisterEventHandlerOnClickRequestVoiceVerCodeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that onClick forwards to. It is replaced on every binding pass through
         * setValue.
         */
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl setValue(RegisterDetailEventHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings pass the result straight to
            // setOnClickListener. The view's listener is then cleared, instead of one being
            // installed that would dereference a null handler on click.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // VdsAgent receives the click first, and only then is the event forwarded.
            // executeBindings installs this listener on nameClearBtn.
            VdsAgent.onClick(this, view);
            this.value.onClickNickNameClear(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl. executeBindings installs it on register, so clicks
     * reach onClickRegister.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl1 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickRegister(view);
        }
    }
    /**
     * Same pattern, installed on tvVoiceVerCodeLink, so clicks reach onClickRequestVoiceVerCode.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl2 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickRequestVoiceVerCode(view);
        }
    }
    /**
     * Same pattern, installed on the takePhoto image, so clicks reach onClickAvatar.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl3 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickAvatar(view);
        }
    }
    /**
     * Same pattern, installed on the link text, so clicks reach onClickUserProtocolLink.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl4 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickUserProtocolLink(view);
        }
    }
    /**
     * Same pattern, installed on codeClearBtn, so clicks reach onClickVerCodeClear.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl5 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickVerCodeClear(view);
        }
    }
    /**
     * Same pattern, installed on reacquireVerificationCode, so clicks reach onClickRequestVerCode.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl6 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickRequestVerCode(view);
        }
    }
    /**
     * Same pattern, installed on passwordClearBtn, so clicks reach onClickPasswordClear.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private RegisterDetailEventHandler value;
        public OnClickListenerImpl7 setValue(RegisterDetailEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickPasswordClear(view);
        }
    }
    /**
     * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
     * parameters and the inflated view is not added to it.
     */
    public static ProfileRegisterDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileRegisterDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, which runs the constructor
        // above.
        return (ProfileRegisterDetailsBinding)DataBindingUtil.<ProfileRegisterDetailsBinding>inflate(inflater, R.layout.profile_register_details, root, attachToRoot, bindingComponent);
    }
    public static ProfileRegisterDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileRegisterDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the inflated root gets no layout parameters from a parent. It then goes
        // through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.profile_register_details, null, false), bindingComponent);
    }
    public static ProfileRegisterDetailsBinding bind(View view) {
        // Uses the default component and applies the same tag check as the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileRegisterDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this exact layout tag. A view from another layout, or one
        // whose tag has since been changed or cleared, fails here with a RuntimeException naming
        // the actual tag, for example "view tag isn't correct on view:null".
        if (!"layout/profile_register_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileRegisterDetailsBinding(bindingComponent, view);
    }
}
