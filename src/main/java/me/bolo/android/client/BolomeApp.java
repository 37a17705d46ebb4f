package me.bolo.android.client;

import android.app.Application;

import com.android.volley.toolbox.Volley;

import me.bolo.android.client.im.IMRoomManager;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.session.Session;

/**
 * The application: holds the app-wide singletons the screens reach through {@link #get()}.
 */
public class BolomeApp extends Application {

    private static BolomeApp sInstance;

    private BolomeApi mBolomeApi;

    private Session mSession;

    private ShoppingCart mShoppingCart;

    public static BolomeApp get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ApiUri.setBaseUri(System.getProperty("bolome.api", getString(R.string.api_base_url)));
        mBolomeApi = new BolomeApi(Volley.newRequestQueue(this));
        mSession = new Session();
        mShoppingCart = new ShoppingCart();
    }

    public BolomeApi getBolomeApi() {
        return mBolomeApi;
    }

    public Session getSession() {
        return mSession;
    }

    public ShoppingCart getShoppingCart() {
        return mShoppingCart;
    }

    private IMRoomManager mIMRoomManager;

    /**
     * The IM client, made on first use.
     */
    public IMRoomManager getIMRoomManager() {
        if (mIMRoomManager == null) {
            mIMRoomManager = IMRoomManager.getInstance(this);
        }
        return mIMRoomManager;
    }
}
