/*
 * Holds thumbnails in an LruCache keyed by string and weighed in bytes. ImageCacheParams sets the
 * byte budget, either the 5 MiB default or a share of the VM's maximum memory. The constructor
 * raises any budget to at least 1 MiB.
 */
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of thumbnails, sized as a share of the app's memory.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memoryCache;

    /**
     * How big the cache is: a share of the VM's maximum memory (0.05 to 0.8).
     */
    public static class ImageCacheParams {
        public final String uniqueName;
        /**
         * In bytes, matching the byte count that sizeOf reports.
         */
        public int memCacheSize = 5 * 1024 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            this.uniqueName = uniqueName;
        }

        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8");
            }
            // For example, with a maximum heap of 256 MiB, 0.1 gives about 25.6 MiB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
        }
    }

    public ImageCache(ImageCacheParams params) {
        // Null params get the 5 MiB default. Any budget below 1 MiB is raised to 1 MiB.
        int size = Math.max(1024 * 1024, params != null ? params.memCacheSize : 5 * 1024 * 1024);
        memoryCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighing entries by byte count makes the LruCache maximum a byte budget instead
                // of an entry count, so eviction follows memory use.
                return value.getByteCount();
            }
        };
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void clearCache() {
        memoryCache.evictAll();
    }
}
