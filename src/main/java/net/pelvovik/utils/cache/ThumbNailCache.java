/*
 * Keeps bitmaps in two tiers: an in-memory LruCache bounded by bitmap byte counts and a
 * DiskLruCache of JPEG files. One shared instance comes from getInstance(), and init(path) should
 * run before use so both tiers exist. getCache checks memory first, then disk, and copies disk
 * hits into memory. addCache writes a new key to both tiers and skips keys that either tier
 * already holds. recycler() tears down both tiers.
 */
package net.pelvovik.utils.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.alvaza.AlvaZa;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ThumbNailCache {
    private LruCache<String, Bitmap> mMemoryCache;// 一级缓存
    private DiskLruCache mDiskLruCache;// 二级缓存
    /**
     * Measured in bytes because sizeOf returns getByteCount. For example, 80 MiB is 83,886,080
     * bytes, and a 112x112 ARGB_8888 bitmap is 50,176 bytes, so about 1,671 such bitmaps fit.
     */
    private static final int MEMORY_CACHE_SIZE = 80 * 1024 * 1024;
    /**
     * Computed as an int and then widened; 209,715,200 fits in an int. It is also the free-space
     * threshold that init checks.
     */
    private static final long DISK_CACHE_SIZE = 200 * 1024 * 1024;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static ThumbNailCache singleton;

    private ThumbNailCache() {
    }

    private void addMemoryCache(String key, Bitmap bitmap) {
        if (mMemoryCache == null) {
            initMemoryCache();
        }

        mMemoryCache.put(key, bitmap);
    }

    /**
     * Disk lookup. It returns null when there is no open disk tier, when the key is absent or when
     * the read throws. Otherwise it decodes value slot 0, the only slot, because the cache is
     * opened with one value per entry.
     */
    private Bitmap get(String key) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed())
            return null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // 根据key查找相应的缓存
            snapshot = mDiskLruCache.get(key);
        } catch (IOException e) {
        }
        Bitmap b = null;
        if (snapshot != null)
            b = BitmapFactory.decodeStream(snapshot.getInputStream(0));
        return b;
    }

    public static ThumbNailCache getInstance() {
        if (singleton == null) {
            synchronized (ThumbNailCache.class) {
                if (singleton == null) {
                    singleton = new ThumbNailCache();
                }
            }
        }
        return singleton;
    }

    /**
     * A missing memory tier is created on demand and the lookup counts as a miss.
     */
    private Bitmap getMemoryCache(String key) {
        if (mMemoryCache == null) {
            initMemoryCache();
            return null;
        } else {
            return mMemoryCache.get(key);
        }
    }

    /**
     * Evicting before replacing runs entryRemoved on every entry, so all bitmaps held by the old
     * cache get recycled.
     */
    private void initMemoryCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            mMemoryCache = null;
        }
        mMemoryCache = new LruCache<String, Bitmap>(
                MEMORY_CACHE_SIZE) {

            @Override
            public void entryRemoved(boolean evicted, String key,
                                     Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);

                if (oldValue != null) {
                    // Bitmaps are recycled whenever they leave the cache, whether by eviction,
                    // removal or replacement, so callers must not draw a bitmap after it leaves.
                    oldValue.recycle();
                }
            }

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Recycled or null bitmaps count as zero bytes, so they take no room in the
                // budget.
                return bitmap == null || bitmap.isRecycled() ? 0
                        : bitmap.getByteCount();
            }
        };
    }

    // 放入磁盘
    private synchronized void put(String key, Bitmap bitmap) {
        // Synchronized so disk edits run one at a time; without a disk tier, writes are skipped.
        if (mDiskLruCache == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // 根据key 创建出缓存对象
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            // edit returns null while another editor holds this key, and the write is then
            // dropped.
            if (editor == null) {
                return;
            }
            // 获得缓存输出流
            OutputStream outputStream = editor.newOutputStream(0);
            // The bitmap is written as quality-100 JPEG into slot 0, and commit makes it readable.
            // Any exception is swallowed, so the entry simply stays missing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public void addCache(String key, Bitmap bitmap) {
        // The lookup checks both tiers, so a key already on disk is not rewritten, and a disk hit
        // is pulled into memory as a side effect.
        Bitmap cache = getCache(key);
        if (cache != null) {
            // 已经存在，直接返回
            return;
        }
        if (bitmap == null)
            return;
        mMemoryCache.put(key, bitmap);
        ThumbNailCache.getInstance().put(key, bitmap);
    }

    public void delete() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.delete();
            } catch (IOException e) {
            }
        }
    }

    public void flush() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.flush();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Memory is checked first. A disk hit is decoded and then placed in memory, so the next lookup
     * for that key skips decoding.
     */
    public Bitmap getCache(String key) {
        Bitmap bitmap = getMemoryCache(key);
        if (bitmap != null) {
            return bitmap;
        } else {

            bitmap = get(key);

            if (bitmap != null) {
                this.addMemoryCache(key, bitmap);
            }
            return bitmap;
        }
    }

    @SuppressLint("UsableSpace")
    public void init(String path) {
        // The disk tier opens only once; with an empty path only the memory tier is used.
        if (mDiskLruCache == null && !TextUtils.isEmpty(path)) {
            File cacheDir = new File(path);
            if (!cacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }
            File sdCard = cacheDir;
            long size = sdCard.getUsableSpace();
            // 检查剩余空间是否足够
            if (size > DISK_CACHE_SIZE) {
                try {

                    // The version code is passed as the app version; DiskLruCache drops stored
                    // entries when that version changes. Each key holds one value.
                    mDiskLruCache = DiskLruCache.open(cacheDir,
                            AlvaZa.getVersionCode(), 1, DISK_CACHE_SIZE);
                } catch (IOException e) {
                }
            }
        }
        // This runs on every call, so calling init again discards and recycles all bitmaps held in
        // memory.
        initMemoryCache();
    }

    /**
     * Empties memory, recycling each bitmap, and closes the disk tier; if close throws, the field
     * stays set.
     */
    public void recycler() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            mMemoryCache = null;
        }

        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
                mDiskLruCache = null;

            } catch (IOException e) {
            }
        }
    }

    public long size() {
        // Reports disk bytes only, or 0 when there is no disk tier.
        return mDiskLruCache != null ? mDiskLruCache.size() : 0;
    }
}
