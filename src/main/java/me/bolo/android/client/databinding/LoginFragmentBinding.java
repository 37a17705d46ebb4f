/*
 * Binds the login_fragment layout to a LoginViewModel, wiring nine clickable views to the view
 * model's event handler. The constructor pulls nineteen views out of the inflated tree by slot
 * index. setViewModel (or setVariable with id 213) stores the model, registers it for change
 * callbacks and sets dirty bit 0x1; invalidateAll sets bit 0x2. executeBindings runs after
 * requestRebind: it takes and clears those bits under the object's lock, reads the event handler
 * and passes it to cached listener objects. The static inflate and bind methods create an instance
 * from the layout or from an already inflated view.
 */
package me.bolo.android.client.databinding;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;

public class LoginFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings has no included bindings to
     * create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10–18 of the bindings array so mapBindings can find these views by
     * id; slots 0–9 are the bound views, which it finds through their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.profile_login_view, 11);
        sViewsWithIds.put(R.id.phone_number, 12);
        sViewsWithIds.put(R.id.phone_label, 13);
        sViewsWithIds.put(R.id.password, 14);
        sViewsWithIds.put(R.id.password_label, 15);
        sViewsWithIds.put(R.id.password_show_hide, 16);
        sViewsWithIds.put(R.id.empty_view, 17);
        sViewsWithIds.put(R.id.ll_login_title, 18);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.view.View emptyView;
    public final android.widget.TextView forgetPassword;
    public final android.widget.LinearLayout llLoginTitle;
    public final android.widget.TextView loginAction;
    public final android.widget.ImageView loginWithSina;
    public final android.widget.ImageView loginWithWeixin;
    /**
     * The root ScrollView (slot 0) and two TextViews (slots 8 and 9) are kept private because only
     * executeBindings touches them: mboundView8 gets the share-to listener and mboundView9 the
     * protocol listener.
     */
    private final android.widget.ScrollView mboundView0;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    public final android.widget.EditText password;
    public final android.widget.ImageView passwordClearBtn;
    public final android.widget.ImageView passwordLabel;
    public final android.widget.CheckBox passwordShowHide;
    public final android.widget.ImageView phoneClearBtn;
    public final android.widget.ImageView phoneLabel;
    public final android.widget.EditText phoneNumber;
    public final android.widget.LinearLayout profileLoginView;
    public final android.widget.TextView register;
    // variables
    private me.bolo.android.client.account.viewmodel.LoginViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first rebind that finds a non-null handler and is
     * reused afterwards, with only its stored handler replaced by setValue.
     */
    private OnClickListenerImpl6 mViewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mViewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener;

    /**
     * The 1 passed to super is the number of observable slots; setViewModel uses slot 0 for the
     * view model.
     */
    public LoginFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Walks the root tree and fills a 19-entry array, which matches the highest slot (18) plus
        // one; a slot number added to the layout or to sViewsWithIds must stay below this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[10];
        this.emptyView = (android.view.View) bindings[17];
        this.forgetPassword = (android.widget.TextView) bindings[3];
        // Clears the tag mapBindings used to locate this bound view; views found through
        // sViewsWithIds, such as password or phoneNumber, keep their tags untouched.
        this.forgetPassword.setTag(null);
        this.llLoginTitle = (android.widget.LinearLayout) bindings[18];
        this.loginAction = (android.widget.TextView) bindings[4];
        this.loginAction.setTag(null);
        this.loginWithSina = (android.widget.ImageView) bindings[7];
        this.loginWithSina.setTag(null);
        this.loginWithWeixin = (android.widget.ImageView) bindings[6];
        this.loginWithWeixin.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.password = (android.widget.EditText) bindings[14];
        this.passwordClearBtn = (android.widget.ImageView) bindings[2];
        this.passwordClearBtn.setTag(null);
        this.passwordLabel = (android.widget.ImageView) bindings[15];
        this.passwordShowHide = (android.widget.CheckBox) bindings[16];
        this.phoneClearBtn = (android.widget.ImageView) bindings[1];
        this.phoneClearBtn.setTag(null);
        this.phoneLabel = (android.widget.ImageView) bindings[13];
        this.phoneNumber = (android.widget.EditText) bindings[12];
        this.profileLoginView = (android.widget.LinearLayout) bindings[11];
        this.register = (android.widget.TextView) bindings[5];
        this.register.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x2 and requests the first rebind, so
        // listeners and the Sina button's visibility are applied even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: a pending 0x1 is dropped because bit 0x2 already
                // makes executeBindings redo everything 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setViewModel, a model change or invalidateAll, means
            // executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 213 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
        // false, telling the caller this layout has no such variable.
        switch(variableId) {
            case 213 :
                setViewModel((me.bolo.android.client.account.viewmodel.LoginViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(me.bolo.android.client.account.viewmodel.LoginViewModel viewModel) {
        // Ties the model's change callbacks to slot 0, which onFieldChange routes to
        // onChangeViewModel; it runs before the field is stored.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(213);
        // Only schedules a rebind; the click listeners keep their old handler until
        // executeBindings runs.
        super.requestRebind();
    }
    public me.bolo.android.client.account.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so every other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.account.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.account.viewmodel.LoginViewModel ViewModel, int fieldId) {
        // Only a change reported with field id 0 marks the binding dirty; notifications for any
        // other property id return false, so a changed eventHandler is picked up only through id
        // 0, setViewModel or invalidateAll.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a change arriving while
        // bindings run sets its bit again and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        me.bolo.android.client.account.event.LoginEventHandler viewModelEventHandler = null;
        me.bolo.android.client.account.viewmodel.LoginViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x2L) != 0) {
            dirtyFlags |= 0x4L;
        }
        // Either bit rebuilds the listeners. Example: after setViewModel the flags are 0x1, so 0x1
        // & 0x3 = 1 enters this block while 0x1 & 0x2 = 0 skips the visibility step; after
        // invalidateAll they are 0x2, which passes both tests.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the handler stays null, so every listener local below stays
                // null too.
                if (viewModel != null) {
                    // read viewModel.eventHandler
                    viewModelEventHandler = viewModel.getEventHandler();
                }


                // Each line reuses or creates the cached listener and calls setValue, which
                // returns the listener itself here because the handler is non-null.
                if (viewModelEventHandler != null) {
                    // read viewModel.eventHandler::onClickForgetPassword(null)
                    viewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickWeixinLogin(null)
                    viewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickSinaWeiboLogin(null)
                    viewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickRegister(null)
                    viewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickPasswordClear(null)
                    viewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickPhoneClear(null)
                    viewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickLogin(null)
                    viewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickShareTo(null)
                    viewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                    // read viewModel.eventHandler::onClickProtocol(null)
                    viewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener = (((mViewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener == null) ? (mViewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mViewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener).setValue(viewModelEventHandler));
                }
        }

        // Listeners left null clear any previous click handler, so removing the view model or its
        // handler disables all nine views rather than leaving stale targets.
        if ((dirtyFlags & 0x3L) != 0) {

            this.forgetPassword.setOnClickListener(viewModelEventHandlerOnClickForgetPasswordAndroidViewViewOnClickListener);
            this.loginAction.setOnClickListener(viewModelEventHandlerOnClickLoginAndroidViewViewOnClickListener);
            this.loginWithSina.setOnClickListener(viewModelEventHandlerOnClickSinaWeiboLoginAndroidViewViewOnClickListener);
            this.loginWithWeixin.setOnClickListener(viewModelEventHandlerOnClickWeixinLoginAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewModelEventHandlerOnClickShareToAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewModelEventHandlerOnClickProtocolAndroidViewViewOnClickListener);
            this.passwordClearBtn.setOnClickListener(viewModelEventHandlerOnClickPasswordClearAndroidViewViewOnClickListener);
            this.phoneClearBtn.setOnClickListener(viewModelEventHandlerOnClickPhoneClearAndroidViewViewOnClickListener);
            this.register.setOnClickListener(viewModelEventHandlerOnClickRegisterAndroidViewViewOnClickListener);
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full invalidate; setViewModel alone never reapplies this visibility.
            this.loginWithSina.setVisibility(android.view.View.VISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler this forget-password listener forwards to; each rebind that finds a handler
         * overwrites it, and every listener class below follows the same pattern.
         */
        private me.bolo.android.client.account.event.LoginEventHandler value;
        /**
         * Returning null for a null handler lets executeBindings pass the result straight to
         * setOnClickListener, clearing the view's listener; every listener class below follows the
         * same rule.
         */
        public OnClickListenerImpl setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // Reports the click to VdsAgent before forwarding it; each listener class does this on
            // every click.
            VdsAgent.onClick(this, view);
            value.onClickForgetPassword(view); 
        }
    }
    /**
     * Attached to loginWithWeixin; forwards clicks to onClickWeixinLogin.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl1 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickWeixinLogin(view); 
        }
    }
    /**
     * Attached to loginWithSina; forwards clicks to onClickSinaWeiboLogin.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl2 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickSinaWeiboLogin(view); 
        }
    }
    /**
     * Attached to register; forwards clicks to onClickRegister.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl3 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickRegister(view); 
        }
    }
    /**
     * Attached to passwordClearBtn; forwards clicks to onClickPasswordClear.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl4 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickPasswordClear(view); 
        }
    }
    /**
     * Attached to phoneClearBtn; forwards clicks to onClickPhoneClear.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl5 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickPhoneClear(view); 
        }
    }
    /**
     * Attached to loginAction; forwards clicks to onClickLogin.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl6 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickLogin(view); 
        }
    }
    /**
     * Attached to the unnamed TextView in slot 8; forwards clicks to onClickShareTo.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl7 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickShareTo(view); 
        }
    }
    /**
     * Attached to the unnamed TextView in slot 9; forwards clicks to onClickProtocol.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private me.bolo.android.client.account.event.LoginEventHandler value;
        public OnClickListenerImpl8 setValue(me.bolo.android.client.account.event.LoginEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            VdsAgent.onClick(this, view);
            value.onClickProtocol(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component registered with DataBindingUtil.
     */
    public static LoginFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent, which supplies layout params, and
        // attaches the result only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<LoginFragmentBinding>inflate(inflater, me.bolo.android.client.R.layout.login_fragment, root, attachToRoot, bindingComponent);
    }
    public static LoginFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through bind, so the root tag
        // check below still applies.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.login_fragment, null, false), bindingComponent);
    }
    public static LoginFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; a view from any other layout fails here
        // before any casting in the constructor.
        if (!"layout/login_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }
}
