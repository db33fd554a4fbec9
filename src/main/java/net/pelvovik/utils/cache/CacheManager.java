/*
 * Stores string answers as UTF-8 files named by a key, all in one folder, and hands them back only
 * while the file's modification time is within MAX_AGE. A caller turns a request into a key with
 * getKey, then calls getCache and, on null, fetches the answer and calls putCache. Reads and
 * writes through the same instance are synchronized, so they never overlap.
 */
package net.pelvovik.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.pelvovik.utils.Utils;

/**
 * A file cache of network answers: one file per key, under the app's cache folder, valid for a day.
 */
public class CacheManager {

    /** How long an answer stays valid (ms). */
    public static final long MAX_AGE = 24L * 60 * 60 * 1000;

    private static CacheManager sInstance;

    private final File mDir;

    public static synchronized CacheManager getCacheManager() {
        if (sInstance == null) {
            Context context = Utils.getContext();
            // When Utils gives no context, the JVM temp folder is the base instead.
            File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            sInstance = new CacheManager(new File(base, "modedata"));
        }
        return sInstance;
    }

    /**
     * Takes the folder as given; it is only created on the first putCache.
     */
    CacheManager(File dir) {
        mDir = dir;
    }

    /** The cache key of a request text (its MD5, in hex). */
    public String getKey(String request) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(request.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 makes negative bytes print as two hex digits, so byte -1
                // becomes "ff", and the 16-byte digest gives a 32-character key.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Only reached if the platform lacks MD5; the key then falls back to the string hash
            // in hex, which different requests can share.
            return Integer.toHexString(request.hashCode());
        }
    }

    /** The answer kept for {@code key} when it is younger than {@link #MAX_AGE}, else null. */
    public synchronized String getCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(mDir, key);
        // Age is measured from the file's modification time, which putCache resets on every write.
        // For example, a file written 25 hours ago is older than MAX_AGE and gives null, though it
        // stays on disk.
        if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > MAX_AGE) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop keeps reading because one
            // read may return fewer bytes. It stops early at end of stream, and only the bytes
            // read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps {@code value} for {@code key}; returns whether it was written. */
    public synchronized boolean putCache(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        // Creates the folder on the first write; if it is missing and can't be made, nothing is
        // written.
        if (!mDir.exists() && !mDir.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates an existing file, so a new answer replaces the old one and
        // its age restarts.
        try (OutputStream out = new FileOutputStream(new File(mDir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
