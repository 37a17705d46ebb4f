/*
 * Connects the bind_phone_fragment views to a BindPhoneViewModel's event handler. The request-code
 * and voice-code links, the bind button and the two clear buttons each get a click listener that
 * forwards to one handler method. setViewModel stores the model and schedules a pass.
 * executeBindings then reads the handler once and rebuilds all five listeners through the click
 * helper, whose integer code chooses the method. The two EditText fields are only exposed and
 * never bound.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.account.event.BindPhoneEventHandler;
import me.bolo.android.client.account.viewmodel.BindPhoneViewModel;

/**
 * Binds the bind_phone_fragment layout to a BindPhoneViewModel: its fields' clear buttons, the
 * code, voice-code and bind buttons call the view model's event handler.
 */
public class BindPhoneFragmentBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.phone_number, 1);
        sViewsWithIds.put(R.id.phone_clear_btn, 2);
        sViewsWithIds.put(R.id.et_verification_code, 3);
        sViewsWithIds.put(R.id.code_clear_btn, 4);
        sViewsWithIds.put(R.id.reacquire_verification_code, 5);
        sViewsWithIds.put(R.id.tv_voice_ver_code_link, 6);
        sViewsWithIds.put(R.id.tv_bind_phone, 7);
    }
    // views
    public final EditText phoneNumber;
    public final ImageView phoneClearBtn;
    public final EditText etVerificationCode;
    public final ImageView codeClearBtn;
    public final TextView reacquireVerificationCode;
    public final TextView tvVoiceVerCodeLink;
    public final TextView tvBindPhone;
    // variables
    private BindPhoneViewModel mViewModel;
    /**
     * invalidateAll and setViewModel use the same bit 0x1, so any change reruns the whole pass.
     */
    private long mDirtyFlags = -1L;

    public BindPhoneFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the root and slots 1 to 7 follow the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.phoneNumber = (EditText) bindings[1];
        this.phoneClearBtn = (ImageView) bindings[2];
        this.etVerificationCode = (EditText) bindings[3];
        this.codeClearBtn = (ImageView) bindings[4];
        this.reacquireVerificationCode = (TextView) bindings[5];
        this.tvVoiceVerCodeLink = (TextView) bindings[6];
        this.tvBindPhone = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setViewModel(BindPhoneViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null view model yields a null handler, and every listener below is then set to null,
        // which removes any earlier one. The handler is read only here, so a model that later
        // returns another handler is seen only after setViewModel or invalidateAll runs again.
        BindPhoneEventHandler handler = mViewModel == null ? null : mViewModel.getEventHandler();
        reacquireVerificationCode.setOnClickListener(click(handler, 0));
        tvBindPhone.setOnClickListener(click(handler, 1));
        phoneClearBtn.setOnClickListener(click(handler, 2));
        codeClearBtn.setOnClickListener(click(handler, 3));
        tvVoiceVerCodeLink.setOnClickListener(click(handler, 4));
    }

    /**
     * Returns null for a null handler. Otherwise it returns a listener whose what code picks the
     * method: 0 request code, 1 bind, 2 clear phone, 3 clear code, 4 voice code. A code outside 0
     * to 4 gives a listener that does nothing.
     */
    private static View.OnClickListener click(final BindPhoneEventHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickRequestVerificationCode(v); break;
                    case 1: handler.onClickBindPhone(v); break;
                    case 2: handler.onClickPhoneClear(v); break;
                    case 3: handler.onClickVerificationCodeClear(v); break;
                    case 4: handler.onClickRequestVoiceVerCode(v); break;
                }
            }
        };
    }

    public static BindPhoneFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/bind_phone_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BindPhoneFragmentBinding(bindingComponent, view);
    }
}
