/*
 * Holds timeline thumbnails in an LruCache sized in kilobytes. When a folder is set, it mirrors
 * them as PNG files named by the key's hash and reloads a file into memory when a lookup misses. A
 * separate map tracks the ThumbnailRequests under way per key, so callers can reuse one instead of
 * starting another. Every public method locks the one instance, so memory, files and requests
 * change together.
 */
package cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import net.dalrivio.publik.model.ThumbnailRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The thumbnails of the timelines, by key: in memory (an eighth of the heap) and, when asked, in
 * files of the cache folder so that they come back after being pushed out of memory. It also keeps
 * the thumbnail requests under way, so that one key is not asked twice.
 */
public class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> memory;
    private final Map<String, ThumbnailRequest> requests = new HashMap<>();
    private File cacheDir;

    protected BitmapCache() {
        // The budget is an eighth of the heap in KB but never under 1024: a 256 MB heap gives
        // 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) Math.max(1024, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memory = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries count in KB to match the budget; the floor of 1 keeps a bitmap under 1
                // KB from costing nothing.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public synchronized void setCacheDir(String dir) {
        cacheDir = dir == null ? null : new File(dir);
    }

    private File fileFor(String key) {
        // With no folder set, files are off; otherwise a key whose hashCode is 255 maps to ff.png.
        return cacheDir == null ? null : new File(cacheDir, Integer.toHexString(key.hashCode()) + ".png");
    }

    /** @return the bitmap of the key from memory or from its file, or null */
    public synchronized Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = memory.get(key);
        // A recycled bitmap still in memory counts as a miss, and the file is tried instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = null;
        File file = fileFor(key);
        if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                memory.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /** @param toFile also write it to the cache folder, when one is set */
    public synchronized void putBitmap(String key, Bitmap bitmap, boolean toFile) {
        if (key == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        memory.put(key, bitmap);
        File file = toFile ? fileFor(key) : null;
        if (file != null) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
                // A failed write deletes the partial file, so a later lookup does not decode it.
                file.delete();
            }
        }
    }

    public synchronized ThumbnailRequest getRequest(String key) {
        return requests.get(key);
    }

    /** A null request forgets the key's request. */
    public synchronized void putRequest(String key, ThumbnailRequest request) {
        if (request == null) {
            requests.remove(key);
        } else {
            requests.put(key, request);
        }
    }

    /** Forgets the bitmaps in memory and the requests; the files stay. */
    public synchronized void clearCache() {
        memory.evictAll();
        requests.clear();
    }
}
