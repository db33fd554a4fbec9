/*
 * Loads typefaces from the app's assets as "fonts/" plus family plus extension and keeps two
 * caches: raw typefaces per family and styled ones per family and style. getTypeface checks the
 * styled cache, loads the family through loadTypeface on a miss and derives the style with
 * applyStyle. A family that fails to load returns null and is not cached, so it is tried again on
 * the next call.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.animation.render.Placeholder;

import app.model.FontKey;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    public final AssetManager assets;
    public final Map<FontKey<String>, Typeface> styledCache = new HashMap<>();
    public final FontKey<String> lookupKey = new FontKey<>();
    public final Map<String, Typeface> typefaceCache = new HashMap<>();
    public String extension = ".ttf";

    public TypefaceCache(Context context, Placeholder animation) {
        assets = context.getAssets();
    }

    /**
     * Matches case-sensitive substrings: "Bold Italic" gives BOLD_ITALIC and "Regular" gives
     * NORMAL; a typeface already in that style is returned unchanged.
     */
    public final Typeface applyStyle(Typeface tp, String style) {
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int styleId;
        if (isItalic && isBold) {
            styleId = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleId = Typeface.ITALIC;
        } else {
            if (isBold) {
                styleId = Typeface.BOLD;
            } else {
                styleId = Typeface.NORMAL;
            }
        }
        if (tp.getStyle() == styleId) {
            return tp;
        }
        return Typeface.create(tp, styleId);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        lookupKey.set(fontFamily, style);
        Typeface tpf = styledCache.get(lookupKey);
        if (tpf == null) {
            tpf = loadTypeface(fontFamily);
            if (tpf != null) {
                tpf = applyStyle(tpf, style);
                styledCache.put(lookupKey, tpf);
            }
        }
        return tpf;
    }

    /**
     * Example: family "Roboto" reads "fonts/Roboto.ttf" unless extension has been changed.
     */
    public final Typeface loadTypeface(String fontFamily) {
        Typeface tpf = typefaceCache.get(fontFamily);
        if (tpf != null) {
            return tpf;
        }
        try {
            String fontName = "fonts/" + fontFamily + extension;
            tpf = Typeface.createFromAsset(assets, fontName);
            typefaceCache.put(fontFamily, tpf);
        } catch (Exception e) {
            return null;
        }
        return tpf;
    }
}
