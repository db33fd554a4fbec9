/*
 * Caches typefaces loaded from font files in a static map keyed by path and shared across the
 * process, and checks screen density.
 */
package app.style;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class TypefaceCache {
    public static HashMap<String, Typeface> cache = new HashMap<>();


    public static Typeface loadTypeface(final String path) {
        if (!cache.containsKey(path)) {
            // An empty or missing path returns null and is not cached, so a file that appears
            // later loads on the next call.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return null;
            }
            cache.put(path, Typeface.createFromFile(path));
            return cache.get(path);
        } else {
            return cache.get(path);
        }
    }
    public static void clearCache() {
        cache.clear();
    }

    public static boolean isHighDensity(final Context context) {
        // Density above 2.01 means more than twice the baseline, so exactly 2.0 counts as not
        // high.
        return context.getResources().getDisplayMetrics().density > 2.01;
    }

}
