/*
 * Sets Glide's app-wide options. Bitmaps decode as RGB_565. The memory cache and the bitmap pool
 * are each sized at one eighth of the app's memory class. The disk cache is a 60 MB LRU cache in
 * an "images" directory under the app cache dir. No components are registered.
 */
package me.bolo.android.client.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class BoloGlideModule implements GlideModule {

  @Override
  public void applyOptions(final Context context, GlideBuilder builder) {
    // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap memory at
    // the cost of alpha.
    builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    // custom the memory cache
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Example: a 64 MB memory class gives 67108864 bytes, and an eighth of that is 8 MB for each
    // of the cache and the pool.
    int maxMemory = am.getMemoryClass() * 1024 * 1024;
    // Use 1/8th of the available memory for this memory cache.
    int bitmapCacheSize = maxMemory / 8;
    VolleyLog.d("---VM memory [MaxMemory:%dMB]-[BitmapCacheSize:%dMB]---", maxMemory / 1024 / 1024,
        bitmapCacheSize / 1024 / 1024);
    builder.setMemoryCache(new LruResourceCache(bitmapCacheSize));
    // The pool gets the same size as the memory cache, so the two together can hold a quarter of
    // the memory class.
    builder.setBitmapPool(new LruBitmapPool(bitmapCacheSize));

    // custom the disk cache
    builder.setDiskCache(new DiskCache.Factory() {
      @Override
      public DiskCache build() {
        // The directory is created inside the factory, so it is only made when Glide builds the
        // disk cache.
        File cacheLocation = new File(context.getCacheDir(), "images");
        if (!cacheLocation.exists()) {
          cacheLocation.mkdirs();
        }
        // 1024 * 1024 * 60 = 62914560 bytes.
        return DiskLruCacheWrapper.get(cacheLocation, 1024 * 1024 * 60); // 60MB
      }
    });
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
  }
}
