/*
 * Sets up the app-wide services once in onCreate: API base URI, an API client over one Volley
 * queue, session, cart, share client, static URI, image caches and URL dispatch. It then publishes
 * itself through a static field. Trackers, IM, search suggestions and pay are made by lazy getters
 * on first request. All of them are synchronized except getIMRoomManager. get() returns null until
 * onCreate has run.
 */
package me.bolo.android.client;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.tauth.Tencent;

import me.bolo.android.client.im.IMRoomManager;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.fresco.ConfigConstants;
import me.bolo.android.client.mw.UrlDispatcher;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.session.Session;

/**
 * The application: holds the app-wide singletons the screens reach through {@link #get()}.
 */
public class BolomeApp extends Application {

    /**
     * Assigned at the start of onCreate, before any service is built, so those steps can already
     * use get().
     */
    private static BolomeApp sInstance;

    private BolomeApi mBolomeApi;

    private Session mSession;

    private ShoppingCart mShoppingCart;

    public static BolomeApp get() {
        return sInstance;
    }

    /**
     * Ends the app where its host emulates the process (never on a device): the requests still
     * under way are dropped, so no reply reaches a page of the ended app.
     */
    @Override
    public void onTerminate() {
        mBolomeApi.cancelAll();
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The system property bolome.api overrides the resource URL. It has to be set before h5Url
        // is derived from ApiUri.BASE_API_URI.
        ApiUri.setBaseUri(System.getProperty("bolome.api", getString(R.string.api_base_url)));
        // The H5 site (h5Url, read without a trailing slash) is served by the same server.
        me.bolo.android.client.config.BolomePreferences.h5Url.put(ApiUri.BASE_API_URI.toString().replaceAll("/$", ""));
        // One request queue serves every API call, and onTerminate cancels what is still queued
        // there.
        mBolomeApi = new BolomeApi(Volley.newRequestQueue(this));
        mSession = new Session();
        mShoppingCart = new ShoppingCart();
        mTencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
        // Uses the same override rule: the property bolome.static if set, otherwise the resource
        // value.
        BolomeApi.setStaticUri(System.getProperty("bolome.static", getString(R.string.static_base_url)));
        // Fresco must be initialized before any image view is inflated, and doing it in onCreate
        // covers every screen.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        // Both the total size and the eviction-queue size are capped at
                        // MAX_MEMORY_CACHE_SIZE. Entry counts and single-entry size are left
                        // unbounded through Integer.MAX_VALUE.
                        return new MemoryCacheParams(ConfigConstants.MAX_MEMORY_CACHE_SIZE,
                                Integer.MAX_VALUE, ConfigConstants.MAX_MEMORY_CACHE_SIZE,
                                Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE).build())
                .build());
        // Runs after every service above is built.
        UrlDispatcher.register(this);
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

    private Tracker mTracker;

    /**
     * The app's analytics tracker, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        // Synchronized, so two threads asking at once get the same Tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    private IMRoomManager mIMRoomManager;

    /**
     * The IM client, made on first use.
     */
    public IMRoomManager getIMRoomManager() {
        // Not synchronized, so concurrent first calls could each create a manager; call it from
        // one thread.
        if (mIMRoomManager == null) {
            mIMRoomManager = IMRoomManager.getInstance(this);
        }
        return mIMRoomManager;
    }
    /** The QQ share client the share panels use. */
    public Tencent mTencent;
    private android.provider.SearchRecentSuggestions mRecentSuggestions;

    /**
     * The store of recent search queries kept by RecentSuggestionsProvider.
     */
    public synchronized android.provider.SearchRecentSuggestions getRecentSuggestions() {
        // Created with RecentSuggestionsProvider's authority and mode, so saved queries go to that
        // provider's database.
        if (mRecentSuggestions == null) {
            mRecentSuggestions = new android.provider.SearchRecentSuggestions(this,
                    me.bolo.android.client.providers.RecentSuggestionsProvider.AUTHORITY,
                    me.bolo.android.client.providers.RecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        }
        return mRecentSuggestions;
    }
    private com.google.android.gms.analytics.Tracker mGaTracker;

    /** The Google Analytics tracker of the pages, made on first use. */
    public synchronized com.google.android.gms.analytics.Tracker getGaTracker() {
        if (mGaTracker == null) {
            mGaTracker = new com.google.android.gms.analytics.Tracker();
        }
        return mGaTracker;
    }

    /** Settings the server hands the app; the player reads its buffer duration. */
    public me.bolo.android.client.config.GlobalConfig globalConfig = new me.bolo.android.client.config.GlobalConfig();

    private me.bolo.android.client.billing.PayFactory mPayFactory;

    /** The pay providers (Alipay, WeChat), made on first use. */
    public synchronized me.bolo.android.client.billing.PayFactory getPayFactory() {
        // Created once with the application context and then shared by every caller.
        if (mPayFactory == null) {
            mPayFactory = new me.bolo.android.client.billing.PayFactory(this);
        }
        return mPayFactory;
    }

    /** Whether the registration was started from a web page (nothing in the app sets it yet). */
    public boolean gotoRegisterFromWeb;
}
