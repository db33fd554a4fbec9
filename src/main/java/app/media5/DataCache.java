/*
 * Fetches text over HTTP with one shared OkHttp client and keeps an offline copy in a folder,
 * naming each file by hashing the kind and the address. cache is the core: it tries the network
 * and stores a non-empty reply. On failure it falls back first to the copy for that address, then
 * to a copy stored for the kind alone. That kind-only copy is written when cache is given plain
 * text instead of a web address, and read also answers from it. The getCached methods only fold
 * extra keys into the kind before calling cache.
 */
package app.media5;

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
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The lists the app fetches from its servers (sorts, stickers, fonts, music...) with an offline
 * copy: a fetch that succeeds is kept in a file named after the address and the kind of data, and
 * that copy answers when the network does not. Text that is not a web address is stored as it is.
 */
public final class DataCache {
    /**
     * Created on first use by client() and shared by every fetch after that.
     */
    private static OkHttpClient client;

    private DataCache() {
    }

    /**
     * synchronized so that concurrent first calls build only one client; connecting waits up to 10
     * s and reading up to 20 s.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    static boolean isWebAddress(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    static String keyName(String kind, String address) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes "kind|address" with nulls read as empty strings, so keyName(null, "fonts")
            // hashes "|fonts".
            byte[] digest = md5.digest(((kind == null ? "" : kind) + "|" + (address == null ? "" : address))
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte give a 32-character name that can be used as a
                // file name.
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static File cacheDir(String dir) {
        // A null or empty folder uses StoragePaths.getCacheDir().
        return new File(TextUtils.isEmpty(dir) ? StoragePaths.getCacheDir() : dir);
    }

    /**
     * @param dir     folder of the offline copies; empty for the app's cache folder
     * @param kind    kind of data, part of the copy's name
     * @param address a web address to fetch; any other text is stored as the copy of kind
     * @return the fetched text, its offline copy when the fetch fails, or null
     */
    public static String cache(String dir, String kind, String address) {
        // Plain text is stored under the kind alone and returned unchanged; write ignores null, so
        // a null address only returns null.
        if (!isWebAddress(address)) {
            write(new File(cacheDir(dir), keyName(null, kind)), address);
            return address;
        }
        File copy = new File(cacheDir(dir), keyName(kind, address));
        // Blocks the calling thread until a reply arrives or a timeout passes.
        String body = fetch(address);
        // An empty reply counts as a failure, so it never overwrites a stored copy.
        if (!TextUtils.isEmpty(body)) {
            write(copy, body);
            return body;
        }
        String stored = readFile(copy);
        // Example: with the network down, a kind that was once stored as plain text still answers
        // through its kind-only copy, even for an address never fetched.
        return stored != null ? stored : readFile(new File(cacheDir(dir), keyName(null, kind)));
    }

    /** The text stored under the name in the folder, or null. */
    public static String read(String dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String text = readFile(new File(cacheDir(dir), name));
        // The name is tried first as a file name and then as a kind, which matches what cache
        // stores for plain text.
        return text != null ? text : readFile(new File(cacheDir(dir), keyName(null, name)));
    }

    public static String getCachedData(String key, String kind, String address) {
        // The key joins the kind as "kind|key", so each key gets its own address copy and its own
        // kind-only fallback.
        return cache(null, kind + "|" + key, address);
    }

    public static String getCachedData(String address, String kind) {
        return cache(null, kind, address);
    }

    /**
     * The same call as the two-argument getCachedData.
     */
    public static String getCachedText(String address, String kind) {
        return cache(null, kind, address);
    }

    public static String getCachedValue(String group, String kind, String address) {
        // The same folding as the three-argument getCachedData, with the group in place of the
        // key.
        return cache(null, kind + "|" + group, address);
    }

    /** Items of a list are named after their sort and position only when the list gives no names. */
    public static boolean useIndexedNames() {
        // Always false as written.
        return false;
    }

    static String fetch(String address) {
        try {
            Request request = new Request.Builder().url(address).build();
            try (Response response = client().newCall(request).execute()) {
                ResponseBody body = response.body();
                // Only a 2xx reply with a body counts; string() reads the whole body as text, and
                // the try block closes the response.
                return response.isSuccessful() && body != null ? body.string() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    static void write(File file, String text) {
        if (text == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Overwrites any earlier copy with the same name.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // A half-written file is deleted rather than left behind as a copy.
            file.delete();
        }
    }

    static String readFile(File file) {
        // A missing file or a folder gives null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int read;
            // read may return fewer bytes than asked for, so this loops until the array is full or
            // the stream ends; if the file shrank in the meantime, only the bytes actually read
            // are decoded.
            while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
                off += read;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
