/*
 * Routes a Uri to a page. Navigation resolves the Uri to a Switcher, each registered interceptor
 * sees that switcher and a shared Chain, and the switch happens only if no interceptor marked the
 * chain intercepted. A Uri with no matching page is logged and passed to an error dispatcher that
 * does nothing.
 */
package me.bolo.android.client.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import me.bolo.android.client.navigation.interfaces.IDispatcher;
import me.bolo.android.client.navigation.interfaces.Interceptor;
import me.bolo.android.client.navigation.interfaces.Switcher;

public class Dispatcher implements IDispatcher {
    private IDispatcher errorDispatcher = new ErrorDispatcher();
    
    public Dispatcher(){}
    
    @Override
    public void dispatch(Uri uri, Bundle bundle) {
        BolomeRouter router = BolomeRouter.getRouter();
        if (router == null) return;

        Switcher switcher = null;
        try {
            switcher = Navigation.getSwitcher(uri);
        } catch (Navigation.PageNotFoundException e) {
            Log.e("PageNotFound", e.getMessage());
            errorDispatcher.dispatch(uri, bundle);
        }
        // This covers both an unknown page, already handled above, and a lookup that returned no
        // switcher.
        if (switcher == null) return;
        List<Interceptor> interceptors = BolomeRouter.getInterceptors();
        Chain chain = new Chain(uri, bundle);
        // Every interceptor runs, even after an earlier one has intercepted; the chain only
        // decides whether the final switch happens.
        for (Interceptor interceptor : interceptors){
            interceptor.intercept(router.getNavigationManager(), switcher , chain);
        }
        if (!chain.isIntercepted()){
            switcher.switchTo(router.getNavigationManager(), uri, bundle);
        }
    }

    // Unknown pages are silently ignored
    private static class ErrorDispatcher implements IDispatcher{

        @Override
        public void dispatch(Uri uri, Bundle bundle) {
        }
        
    }
}
