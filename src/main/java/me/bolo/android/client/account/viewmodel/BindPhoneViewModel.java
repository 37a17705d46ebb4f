/*
 * Wraps three API calls for the bind-phone page: sending a verification code, reading whether
 * voice codes are enabled, and linking a phone to a third-party login. Each reply goes to the
 * attached view and is dropped if the view has gone. The link call passes this object as both its
 * listener and its error listener, so onResponse and onErrorResponse serve only that request.
 */
package me.bolo.android.client.account.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.account.event.BindPhoneEventHandler;
import me.bolo.android.client.account.view.BindPhoneView;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

/**
 * Asks the server for the codes and binds the phone to the social login; each answer goes to the
 * page while it is attached. The binding reads its clicks' handler here.
 */
public class BindPhoneViewModel extends MvvmBindingViewModel<UserToc, BindPhoneView> {

    private BindPhoneEventHandler mEventHandler;

    public void setEventHandler(BindPhoneEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public BindPhoneEventHandler getEventHandler() {
        return mEventHandler;
    }

    /** Sends a verification code to the phone (type "3": binding). */
    public void getCode(String phone, String type) {
        // The API takes type before phone, the reverse of this method's parameter order.
        mBolomeApi.getCode(type, phone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().requestVerificationCodeSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // The page hears the error twice: first to show it, then as the code request's
                    // failure.
                    getView().showError(error);
                    getView().requestVerificationCodeFail(error);
                }
            }
        });
    }

    /** Whether codes may also come by a voice call ("1"). */
    public void getVoiceSwitchStatus() {
        // No error listener is passed, so a failed lookup gives the page no callback at all.
        mBolomeApi.getVoiceSwitchStatus(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().requestVoiceSwitchStatusSuccess(response);
                }
            }
        }, null);
    }

    /** Binds the phone, checked by its code, to the social login; the user is then logged in. */
    public void thirdpartLinkPhone(String phone, String code, String openId, String unionId,
            String usId, String type) {
        // The view model is both listeners, so the reply lands in onResponse or onErrorResponse
        // below.
        mBolomeApi.thirdpartLinkPhone(phone, code, openId, unionId, usId, type, this, this);
    }

    @Override
    public void onResponse(UserToc response) {
        if (isViewAttached()) {
            // The reply's own message is passed alongside the reply, for the page to show.
            getView().bindPhoneSuccess(response.message, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
            getView().showError(error);
        }
    }
}
