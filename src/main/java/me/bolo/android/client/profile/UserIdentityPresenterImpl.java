/*
 * Sends a user name and card id to BolomeApi and reports the result to an attached
 * UserIdentityView. On success the view gets the raw UserIdentityResponse. Failures are split in
 * two: errors the view can present itself, and everything else, which becomes a generic
 * network-unavailable message read from the Context.
 */
package me.bolo.android.client.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserIdentityResponse;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

public class UserIdentityPresenterImpl extends
        BoloMvpPresenter<UserIdentityView, Profile.UserIdentity> implements UserIdentityPresenter {

    private BolomeApi mBolomeApi;
    /**
     * Used only to resolve the network-unavailable string resource.
     */
    private Context mContext;

    public UserIdentityPresenterImpl(Context context, BolomeApi api) {
        mContext = context;
        mBolomeApi = api;

    }

    @Override
    public void updateUserIdentity(String userName, String cardId) {
        mBolomeApi.updateUserIdentity(userName, cardId, new Response.Listener<UserIdentityResponse>()
        {
            @Override
            public void onResponse(UserIdentityResponse response) {
                if (isViewAttached()) {
                    getView().onUpdateUserIdentitySucceed(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Server errors and both kinds of auth failure reach the view as the error object.
                // Any other VolleyError, such as a timeout or a lost connection, falls to the else
                // branch and shows the fixed message instead.
                if (error instanceof BolomeServerError
                        || error instanceof BolomeAuthFailureError
                        || error instanceof AuthFailureError) {
                    if (isViewAttached()) {
                        getView().showEventError(error);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showEventErrorMessage(
                                mContext.getString(R.string.carrier_network_unavailable_error));
                    }

                }
            }
        });

    }
}
