/*
 * Sends an anonymous login request through the app-wide API and passes the caller's listeners
 * straight through; isReady always reports false.
 */
package me.bolo.android.client.session;

import com.android.volley.Response;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.viewmodel.BaseViewModel;

/**
 * 匿名登录
 */
public class AnonymousLoginModel extends BaseViewModel {

    @Override
    public boolean isReady() {
        return false;
    }

    public void anonymousLogin(Response.Listener<Integer> listener, Response.ErrorListener errorListener){
        BolomeApp.get().getBolomeApi().anonymousLogin(listener, errorListener);
    }
}
