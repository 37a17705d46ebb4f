package me.bolo.android.client;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import me.bolo.android.client.im.IMRoomManager;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.fresco.ConfigConstants;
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
        BolomeApi.setStaticUri(System.getProperty("bolome.static", getString(R.string.static_base_url)));
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return new MemoryCacheParams(ConfigConstants.MAX_MEMORY_CACHE_SIZE,
                                Integer.MAX_VALUE, ConfigConstants.MAX_MEMORY_CACHE_SIZE,
                                Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE).build())
                .build());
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
        if (mIMRoomManager == null) {
            mIMRoomManager = IMRoomManager.getInstance(this);
        }
        return mIMRoomManager;
    }
}
