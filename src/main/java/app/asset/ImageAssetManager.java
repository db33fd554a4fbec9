/*
 * Loads decoded bitmaps for image assets by id and keeps them in a main cache and a separate
 * background cache. It hands them out wrapped in pooled BitmapEntry objects that carry layer info
 * from layerSource. getCachedResource and getBackgroundResource each check their cache, then ask
 * the ImageAssetDelegate, then fall back to loadFromSource, which reads the file under basePath,
 * decodes it, records failures and stores the result. resolveResource sends ids in excludedNames
 * down the background path. Removal from a cache recycles the bitmap, so no bitmap may be used
 * after eviction, clearCaches or reset. Lookups need the four-argument constructor, which creates
 * the caches and the failure list, and file loads need setBasePath first.
 */
package app.asset;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo.LayerInfo;
import com.alvaza.models.internal.LayerInfoSource;

import app.animation.render.ImageAsset;
import app.animation.render.ImageAssetDelegate;
import app.animation.render.ImageAssetDelegate.Resource;
import app.timeline.SynchronizedPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {

    /**
     * Guards cacheBitmap and clearCaches on the main cache or plain map; it is static, so every
     * instance shares it.
     */
    public static final Object cacheLock = new Object();
    /**
     * Guards writes to and clearing of the background cache; also static and shared.
     */
    public static final Object bitmapLock = new Object();
    /**
     * Used instead of bitmapCache only when useLruCache is false; entries here are never evicted,
     * only recycled by clearCaches.
     */
    public final Map<String, BitmapEx> plainCache = new HashMap<>();
    public final Context context;
    /**
     * Byte budget for bitmapCache before any reducedCache scaling.
     */
    public final int lruMaxSize;
    /**
     * Byte budget for backgroundCache before any reducedCache scaling.
     */
    public final int backgroundMaxSize;
    public LruCache<String, BitmapEx> bitmapCache;
    public LruCache<String, BitmapEx> backgroundCache;
    /**
     * File names, not asset ids, that failed to open or decode; loadFromSource skips them until
     * reset clears the list.
     */
    public ArrayList<String> failedIds;
    public Map<String, ImageAsset> resources;
    /**
     * Ids that resolveResource routes to the background cache instead of the main one; null means
     * none.
     */
    public ArrayList<String> excludedNames = null;
    public boolean useLruCache = true;
    public String basePath;
    public ImageAssetDelegate resourceLoader;
    /**
     * When true, initCaches gives both caches 60% of their budgets.
     */
    public boolean reducedCache;
    public LayerInfoSource layerSource;

    /**
     * Runs the memory sizing in the one-argument constructor first, and reducedCache is set before
     * initCaches reads it.
     */
    public ImageAssetManager(Context context, ImageAssetDelegate resources, Map<String, ImageAsset> resMap,
                      boolean reducedCache) {
        this(context);

        failedIds = new ArrayList<>();
        this.reducedCache = reducedCache;
        if (useLruCache) {
            initCaches();
        }
        this.resources = resMap;
        setResourceLoader(resources);
    }

    public ImageAssetManager(Context context) {
        this.context = context;
        // Each budget is a share of the heap limit clamped to a range: main n/8 within 10–60 MB,
        // background n/20 within 8–20 MB. With a 256 MB heap that gives 32 MB and 12.8 MB; with 64
        // MB, 8 MB is raised to 10 MB and 3.2 MB to 8 MB.
        long n = Runtime.getRuntime().maxMemory();
        this.lruMaxSize = (int) Math
                .max(Math.min(60f * 1024 * 1024, n / 8), 10f * 1024 * 1024);
        this.backgroundMaxSize = (int) Math
                .max(Math.min(20f * 1024 * 1024, n / 20), 8f * 1024 * 1024);
        LogUtil.i("ImageAssetManager", "ImageAssetManager: "
                + (float) lruMaxSize / 1024 / 1024 +
                " bg:" + (float) backgroundMaxSize / 1024 / 1024
                + " max:" + (float) n / 1024 / 1024
                + " itemSize:" + 3.515625f);
    }

    /**
     * Stores under bitmapLock and returns the previous bitmap for the key, which entryRemoved has
     * already recycled; a null or recycled bitmap is not stored.
     */
    public final BitmapEx putBackgroundBitmap(String key, BitmapEx bitmap) {
        synchronized (bitmapLock) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return backgroundCache.put(key, bitmap);
        }
    }

    public void setResourceLoader(ImageAssetDelegate resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public final void initCaches() {
        // Example: a 32 MB budget becomes 19.2 MB when reducedCache is set.
        float ratio = reducedCache ? 0.6f : 1.0f;
        int size = (int) (lruMaxSize * ratio);
        // maxSize is a byte count, matched by sizeOf below.
        bitmapCache = new LruCache<String, BitmapEx>(size) {
            /**
             * Measure item size in bytes rather than units
             */
            @Override
            public int sizeOf(String key, BitmapEx bitmap) {
                return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getByteCount();
            }

            @Override
            public void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                // LruCache calls this on eviction, on explicit removal and when put replaces an
                // entry, so any bitmap leaving the cache is recycled; locking on the bitmap
                // matches the lock clearCaches takes for the plain map.
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
        size = (int) (backgroundMaxSize * ratio);
        backgroundCache = new LruCache<String, BitmapEx>(size) {
            /**
             * Measure item size in bytes rather than units
             */
            @Override
            public int sizeOf(String key, BitmapEx bitmap) {
                return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getByteCount();
            }

            @Override
            public void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                // Same recycling rule as the main cache.
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
    }

    /**
     * Warms the background cache by running the full background lookup; the returned wrapper is
     * dropped without release.
     */
    public void preloadBitmap(String id) {
        getBackgroundResource(id);
    }

    /**
     * Returns null when no layer source has been set.
     */
    public final LayerInfo findLayerInfo(String id) {
        LayerInfoSource source = this.layerSource;
        if (source != null) {
            return source.getLayerInfo(id);
        }
        return null;
    }

    /**
     * Declares the stream to be at the default screen density with scaling on; any failure
     * propagates to loadFromSource, which records it.
     */
    public final BitmapEx decodeStream(InputStream is) throws Exception {
        BitmapExFactory.Options opts = new BitmapExFactory.Options();
        opts.inScaled = true;
        opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        return BitmapExFactory.decodeStream(is, null, opts);
    }

    /**
     * Goes through getCachedResource, so a missing entry may be loaded first; for a BitmapEntry,
     * release only returns the wrapper to its pool and the cached bitmap stays.
     */
    public void release(String key) {
        final Resource<?> resource = getCachedResource(key);
        if (resource != null) {
            resource.release();
        }
    }

    /**
     * Recycles all cached bitmaps, forgets excluded names and failed files so those files are
     * retried, and lets the delegate recycle its own data.
     */
    public void reset() {
        clearCaches();
        if (excludedNames != null) {
            excludedNames.clear();
            excludedNames = null;
        }
        if (failedIds != null) {
            failedIds.clear();
        }
        if (resourceLoader != null) {
            resourceLoader.recycle();
        }
    }

    /**
     * Reads and decodes one asset file, stores it in the background or main cache according to the
     * flag and returns a new wrapper; returns null for an unset base path, a file that failed
     * before, or any read or decode failure.
     */
    public final Resource<?> loadFromSource(ImageAsset asset, boolean background) {
        LogUtil.i("ImageAssetManager", "readJPGById: " + background + " " + basePath);
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        final String id = asset.getFileName();
        // Example: basePath "/data/anim/" and file name "img_0.png" give "/data/anim/img_0.png".
        String filePath = basePath + id;
        // Files that failed to load once are not read again
        if (failedIds.contains(id)) {
            LogUtil.w("ImageAssetManager", "readJPGById: failed: " + id);
            return null;
        }

        BitmapEx bitmap = null;
        InputStream is = null;
        try {
            // A leading slash means a file-system path; anything else is opened relative to the
            // app's assets.
            if (basePath.startsWith("/")) {
                is = new FileInputStream(filePath);
            } else {
                is = context.getAssets().open(filePath);
            }
            bitmap = decodeStream(is);
        } catch (IOException e) {
            failedIds.add(id);
            return null;
        } catch (Exception e) {
            failedIds.add(id);
            e.toString();
        } finally {
            // The stream is closed on every path; a close error is only logged and does not
            // discard a decoded bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.w("ImageAssetManager", "readJPGById: close " + e);
                }
            }
        }
        if (bitmap == null) {
            LogUtil.w("ImageAssetManager", "readJPGById: bitmap is null, " + filePath);
            return null;
        }
        // Caches are keyed by asset id, while the failure list uses the file name.
        if (background) {
            putBackgroundBitmap(asset.getId(), bitmap);
        } else {
            cacheBitmap(asset.getId(), bitmap);
        }
        return BitmapEntry.obtain(bitmap, findLayerInfo(asset.getId()));
    }

    public void setExcludedNames(ArrayList<String> excludedNames) {
        this.excludedNames = excludedNames;
    }

    /**
     * Returns the previous bitmap for the id; in LRU mode it has already been recycled, in
     * plain-map mode it has not.
     */
    public final BitmapEx cacheBitmap(String id, BitmapEx bitmap) {
        synchronized (cacheLock) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (useLruCache) {
                return bitmapCache.put(id, bitmap);
            } else {
                return plainCache.put(id, bitmap);
            }
        }
    }

    /**
     * Ensures a trailing slash so file names can be appended directly, e.g. "anim" becomes
     * "anim/"; null or empty is stored unchanged, which makes loadFromSource return null.
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
        if (!TextUtils.isEmpty(basePath)
                && this.basePath.charAt(this.basePath.length() - 1) != '/') {
            this.basePath += '/';
        }
    }

    public void clearCaches() {
        synchronized (cacheLock) {
            // evictAll recycles through entryRemoved; the plain map has no such hook, so its
            // bitmaps are recycled by hand.
            if (useLruCache) {
                if (bitmapCache.size() > 0) {
                    bitmapCache.evictAll();
                }
            } else if (plainCache.size() > 0) {
                Iterator<Map.Entry<String, BitmapEx>> i = plainCache.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry<String, BitmapEx> entry = i.next();
                    BitmapEx bitmap = entry.getValue();
                    if (bitmap != null) {
                        synchronized (bitmap) {
                            bitmap.recycle();
                        }
                    }
                    i.remove();
                }
                plainCache.clear();
            }
        }

        // The background cache is cleared in both modes, under its own lock.
        if (backgroundCache.size() > 0) {
            synchronized (bitmapLock) {
                backgroundCache.evictAll();
            }
        }
    }

    /**
     * Excluded ids take the background path and all others take the main one.
     */
    public Resource<?> resolveResource(String id) {
        if (excludedNames != null && excludedNames.contains(id)) {
            return getBackgroundResource(id);
        }
        return getCachedResource(id);
    }

    public boolean isSameContext(Context context) {
        return (context == null && this.context == null) || this.context.equals(context);
    }

    /**
     * Checks the background cache first, then the delegate's resourceForId, then the asset file;
     * an id with no ImageAsset yields null.
     */
    public final Resource<?> getBackgroundResource(String id) {
        BitmapEx bitmap = backgroundCache.get(id);
        if (bitmap != null) {
            return BitmapEntry.obtain(bitmap, findLayerInfo(id));
        }
        final ImageAsset asset = resources.get(id);
        if (asset == null) {
            return null;
        }
        // Holding the asset's monitor serializes delegate and file loads for the same asset across
        // threads.
        synchronized (asset) {
            if (resourceLoader != null) {
                Resource<?> result = resourceLoader.resourceForId(asset);
                if (result != null) {
                    if (result.getResource() != null) {
                        if (result instanceof BitmapEntry) {
                            cacheBitmap(id, ((BitmapEntry) result).getResource());
                        }
                        return result;
                    }
                    // A wrapper with no resource is released back to its pool before the file
                    // fallback.
                    result.release();
                }
            }
            return loadFromSource(asset, true);
        }
    }

    public void setLayerSource(LayerInfoSource source) {
        this.layerSource = source;
    }

    /**
     * Same lookup order as getBackgroundResource, but it reads the main cache or plain map, asks
     * resourceForMedia and loads with background set to false.
     */
    public final Resource<?> getCachedResource(String id) {
        BitmapEx bitmap;
        if (useLruCache) {
            bitmap = bitmapCache.get(id);
        } else {
            bitmap = plainCache.get(id);
        }
        if (bitmap != null) {
            return BitmapEntry.obtain(bitmap, findLayerInfo(id));
        }
        final ImageAsset asset = resources.get(id);
        if (asset == null) {
            return null;
        }
        synchronized (asset) {
            if (resourceLoader != null) {
                Resource<?> result = resourceLoader.resourceForMedia(asset);
                LogUtil.i("ImageAssetManager", "resourceForIdByMedia: " + id + " " + asset + " resource: " + result);
                if (result != null) {
                    if (result.getResource() != null) {
                        if (result instanceof BitmapEntry) {
                            cacheBitmap(id, ((BitmapEntry) result).getResource());
                        }
                        return result;
                    }
                    result.release();
                }
            }

            return loadFromSource(asset, false);
        }
    }

    /**
     * Pooled wrapper pairing a bitmap with its layer info; obtain reuses a released instance when
     * the pool has one and otherwise allocates.
     */
    static public class BitmapEntry extends ImageAssetDelegate.Resource<BitmapEx> {

        /**
         * One pool shared by all threads through SynchronizedPool, built with 20.
         */
        public static SynchronizedPool<BitmapEntry> pool = new SynchronizedPool<>(20);

        public BitmapEx bitmap;
        public LayerInfo layerInfo;

        public static BitmapEntry obtain(BitmapEx bitmap, LayerInfo layerInfo) {
            BitmapEntry entry = pool.acquire();
            if (entry == null) {
                entry = new BitmapEntry();
                entry.bitmap = bitmap;
                entry.layerInfo = layerInfo;
            } else {
                entry.bitmap = bitmap;
                entry.layerInfo = layerInfo;
            }
            return entry;
        }

        @Override
        public void release() {
            // References are cleared before pooling so the pool holds no bitmaps; the entry must
            // not be used afterward, since obtain may hand it out again.
            bitmap = null;
            layerInfo = null;
            pool.release(this);
        }

        @Override
        public LayerInfo getLayerInfo() {
            return layerInfo;
        }

        @Override
        public BitmapEx getResource() {
            return bitmap;
        }
    }

    /**
     * Same pooling pattern as BitmapEntry, for a group resource.
     */
    static public class GroupEntry extends ImageAssetDelegate.Resource<MGroup> {

        public static SynchronizedPool<GroupEntry> pool = new SynchronizedPool<>(20);

        public MGroup group;
        public LayerInfo layerInfo;

        public GroupEntry(MGroup group, LayerInfo layerInfo) {
            this.group = group;
            this.layerInfo = layerInfo;
        }

        public static GroupEntry obtain(MGroup group, LayerInfo layerInfo) {
            GroupEntry entry = pool.acquire();
            if (entry == null) {
                entry = new GroupEntry(group, layerInfo);
            } else {
                entry.layerInfo = layerInfo;
                entry.group = group;
            }
            return entry;
        }

        @Override
        public void release() {
            // Clears references before returning the entry to its pool, as BitmapEntry does.
            group = null;
            layerInfo = null;
            pool.release(this);
        }

        @Override
        public LayerInfo getLayerInfo() {
            return layerInfo;
        }

        @Override
        public MGroup getResource() {
            return group;
        }
    }
}
