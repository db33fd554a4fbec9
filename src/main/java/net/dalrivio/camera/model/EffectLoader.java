/*
 * Fetches material lists over the network on a thread pool and hands the parsed results to the
 * listener on the main thread. Each request posts the category id to baseUrl and picks a parser by
 * the effects and particles flags. It then posts either deliver or onFailed through handler. An
 * empty response, a non-zero code, a missing list or malformed JSON all end in onFailed. The
 * static parsers also work on their own for a response string.
 */
package net.dalrivio.camera.model;

import android.text.TextUtils;

import static StringResolver.StringDecoder.decode;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader of the camera's downloadable materials. {@link #load()} loads the categories from the
 * type URL, like {@link SortListLoader}; the items of one category come from the data URL, as
 * templates/stickers ({@link #load(String)}, {@link #loadFor(String)}), as effects
 * ({@link #setTag(String)}) or as particles ({@link #loadParticles(String)}), and reach the
 * listener's onData with the category id.
 */
public class EffectLoader extends SortListLoader {
    /**
     * The effect category last passed to setTag.
     */
    public String tag;

    public EffectLoader(BaseListener listener, String typeUrl, String dataUrl, String languageCode) {
        super(listener, typeUrl, dataUrl, languageCode);
    }

    /**
     * Loads the AE templates of a category.
     */
    public void load(String sortId) {
        // The network call runs off the main thread; the result arrives later through fetch's post
        // to handler.
        ThreadPoolUtils.execute(() -> fetch(sortId, false, false));
    }

    /**
     * Loads the particles of a category.
     */
    public void loadParticles(String sortId) {
        ThreadPoolUtils.execute(() -> fetch(sortId, false, true));
    }

    /**
     * Loads the stickers (AE templates) of a category.
     */
    public void loadFor(String sortId) {
        // Same request and parser as load(sortId).
        load(sortId);
    }

    /**
     * Sets the effect category and loads its effects.
     */
    public void setTag(String tag) {
        this.tag = tag;
        ThreadPoolUtils.execute(() -> fetch(tag, true, false));
    }

    private void fetch(String sortId, boolean effects, boolean particles) {
        String data = NetworkUtils.postDataWithExtra(baseUrl, NetworkUtils.getToken(), sortId);
        // effects wins over particles, and with neither flag the response is read as AE templates.
        // An empty response skips parsing and counts as a failure.
        final List<?> items = TextUtils.isEmpty(data) ? null
                : effects ? parseEffects(data) : particles ? parseParticles(data, sortId) : parseTemplates(data);
        // Checked after the network call, so a loader cancelled meanwhile posts nothing.
        if (listener == null || canceled) {
            return;
        }
        if (items != null) {
            // Runs on the main thread; cancel removes it if it has not run yet.
            handler.post(() -> deliver(items, sortId));
        } else {
            // BaseLoader.onFailed checks canceled again when it runs.
            handler.post(this::onFailed);
        }
    }

    private void deliver(List<?> items, String sortId) {
        // Only a SortListener gets items; a plain BaseListener receives nothing on success.
        if (!canceled && listener instanceof SortListener) {
            ((SortListener) listener).onData(items, sortId);
        }
    }

    /**
     * The list of a successful response (code 0), or null.
     */
    public static JSONArray itemsOf(String data) throws JSONException {
        // Throws JSONException when data is not a JSON object or lacks an integer code; a missing
        // or non-array list gives null through optJSONArray.
        JSONObject mainObject = new JSONObject(data);
        if (mainObject.getInt(codeKey) != 0) {
            return null;
        }
        return mainObject.optJSONArray(listKey);
    }

    public static ArrayList<AETemplateInfo> parseTemplates(String data) {
        try {
            JSONArray array = itemsOf(data);
            if (array == null) {
                return null;
            }
            ArrayList<AETemplateInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry throws, which turns the whole list into null rather than
                // skipping that entry; missing fields read as empty strings.
                JSONObject item = array.getJSONObject(i);
                AETemplateInfo info = new AETemplateInfo();
                info.setName(item.optString(nameKey));
                info.setUrl(item.optString(urlKey));
                info.setIconPath(item.optString(decode("", "")));
                info.setUpdatetime(item.optString(decode("", "")));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static ArrayList<ParticleInfo> parseParticles(String data, String sortId) {
        try {
            JSONArray array = itemsOf(data);
            // Turns a JSONException from either step into null.
            return array == null ? null : parseParticles(array, sortId);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The particles of a response's list: each keeps its category and its entry, and shows its name.
     */
    public static ArrayList<ParticleInfo> parseParticles(JSONArray array, String sortId) throws JSONException {
        ArrayList<ParticleInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // The whole entry is kept as JSON text together with its category id.
            ParticleInfo info = new ParticleInfo(sortId, item.toString());
            info.setName(item.optString(nameKey));
            list.add(info);
        }
        return list;
    }

    public static ArrayList<EffectFilterInfo> parseEffects(String data) {
        try {
            JSONArray array = itemsOf(data);
            if (array == null) {
                return null;
            }
            ArrayList<EffectFilterInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Same failure rules as parseTemplates; a missing numeric field reads as 0 through
                // optLong.
                list.add(new EffectFilterInfo(item.optString(nameKey), item.optString(urlKey),
                        item.optString(decode("", "")), item.optLong(decode("", "")),
                        item.optString(decode("", ""))));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
