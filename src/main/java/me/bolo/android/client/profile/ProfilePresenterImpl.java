/*
 * Fetches the user's profile through BolomeApi and passes the outcome to an attached ProfileView.
 * A successful response fills and shows the content and enables user-name updating. A failure
 * disables user-name updating and shows the error. Every view call is guarded, so a response that
 * arrives after the view has detached is dropped.
 */
package me.bolo.android.client.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.remoting.api.BolomeApi;

public class ProfilePresenterImpl extends BoloMvpPresenter<ProfileView, Profile>
        implements ProfilePresenter {
    private BolomeApi mBolomeApi;


    public ProfilePresenterImpl(BolomeApi api) {
        mBolomeApi = api;
    }

    @Override
    public void getProfileMessage() {
        // A fresh listener is built for each request, and this presenter goes along as the second
        // argument.
        mBolomeApi.getPersonalProfile(createResponseListener(), this);
    }

    private Response.Listener<Profile> createResponseListener() {
        return new Response.Listener<Profile>() {
            @Override
            public void onResponse(Profile newProfile) {
                if (isViewAttached()) {
                    getView().setData(newProfile);
                    getView().showContent();
                    getView().enAbleUpdateUserName();
                }
            }
        };
    }

    @Override public void onErrorResponse(VolleyError error) {
        if (isViewAttached()){
            getView().disableUpdateUserName();
            getView().showError(error, false);
        }

    }
}
