/*
 * Lazily creates a single factory and, inside it, a single SkuApiExt bound to the app's BolomeApi.
 */
package me.bolo.android.client.remoting.swagger;

import me.bolo.android.client.BolomeApp;

/**
 * Hands out the app's API clients of the swagger model (one of each, on the app's BolomeApi).
 */
public class SwaggerApiFactory {

    private static SwaggerApiFactory sApiFactory;

    private SkuApiExt mSkuApiExt;

    /**
     * Synchronized so that two threads calling first at the same time still get the same instance.
     */
    public static synchronized SwaggerApiFactory getApiFactory() {
        if (sApiFactory == null) {
            sApiFactory = new SwaggerApiFactory();
        }
        return sApiFactory;
    }

    public synchronized SkuApiExt getSkuApiExt() {
        if (mSkuApiExt == null) {
            // The BolomeApi is fetched on first use, so BolomeApp must be ready by then.
            mSkuApiExt = new SkuApiExt(BolomeApp.get().getBolomeApi());
        }
        return mSkuApiExt;
    }
}
