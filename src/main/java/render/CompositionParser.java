/*
 * Turns the bytes of a template into a CompositionModel in stages. readAll gathers the stream into
 * a UTF-8 string, parse(JSONObject) reads the assets, layers, fonts, characters and markers, and
 * parseLayer with keyframes reads each layer's timing and transform. Results can be cached by key
 * in a shared map, and every failure comes back inside a Result instead of being thrown. The model
 * is initialised before any layer is read, because parseLayer takes the model's start and end
 * frames as defaults.
 */
package render;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.Marker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animatable.ImageAssetDelegate;
import animatable.KeyframeHolder;
import animatable.LayerTransform;
import animatable.PointKeyframeHolder;
import animatable.SplitPointHolder;
import app.animation.render.CompositionModel;
import app.animation.render.ImageAsset;
import app.layer.Layer;
import app.model.CharacterData;
import keyframe.Keyframe;
import keyframe.ScaleValue;

/**
 * Reads an AE template (the JSON an After Effects export writes: size "w"/"h", frame rate "fr",
 * frames "ip" to "op", "layers", "assets" with images and precompositions, "fonts", "chars",
 * "markers") into a {@link CompositionModel}.
 */
public final class CompositionParser {

    /** The composition read, or the reason it could not be read. */
    public static final class Result<T> {
        /**
         * In every Result this class makes, exactly one of result and exception is non-null.
         */
        private final T result;
        private final Throwable exception;

        Result(T result, Throwable exception) {
            this.result = result;
            this.exception = exception;
        }

        /** The composition, or null when reading failed. */
        public T getResult() {
            return result;
        }

        public Throwable getException() {
            return exception;
        }
    }

    /**
     * Shared by all callers and guarded by locking on the map itself. Nothing removes an entry, so
     * a cached composition stays for as long as the process runs.
     */
    private static final Map<String, CompositionModel> CACHE = new HashMap<>();

    private CompositionParser() {
    }

    /**
     * Reads the template from the stream (the stream is read to its end, not closed). A non-null
     * cacheKey keeps the composition, and a later parse with the same key returns it unread.
     */
    public static Result<CompositionModel> parse(InputStream stream, String cacheKey) {
        if (cacheKey != null) {
            // Only the lookup and the store are locked and parsing runs outside the lock, so two
            // first calls with the same key may both read the template, and the later store is the
            // one kept.
            synchronized (CACHE) {
                CompositionModel cached = CACHE.get(cacheKey);
                if (cached != null) {
                    return new Result<>(cached, null);
                }
            }
        }
        try {
            CompositionModel model = parse(new JSONObject(readAll(stream)));
            if (cacheKey != null) {
                synchronized (CACHE) {
                    // Only a successful parse is stored, so a key whose parse failed is read again
                    // on the next call.
                    CACHE.put(cacheKey, model);
                }
            }
            return new Result<>(model, null);
        } catch (IOException | JSONException | RuntimeException e) {
            // IO, JSON and runtime failures, a null stream included, all come back as a Result
            // with a null composition; Errors are not caught.
            return new Result<>(null, e);
        }
    }

    private static String readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
        // across two reads still decodes correctly.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static CompositionModel parse(JSONObject json) throws JSONException {
        CompositionModel model = new CompositionModel();
        // ip, op and fr are required, because getDouble throws JSONException when one is missing;
        // w and h default to 0.
        float startFrame = (float) json.getDouble("ip");
        float endFrame = (float) json.getDouble("op");
        float frameRate = (float) json.getDouble("fr");
        Rect bounds = new Rect(0, 0, json.optInt("w"), json.optInt("h"));
        model.setVersion(majorVersion(json.optString("v")));

        List<Layer> layers = new ArrayList<>();
        // These four collections are created once and passed to both init calls, and the parsing
        // below fills them.
        LongSparseArray<Layer> layerMap = new LongSparseArray<>();
        Map<String, List<Layer>> precomps = new HashMap<>();
        Map<String, ImageAsset> images = new HashMap<>();
        // endFrame is needed by the layers' out keys, so the model holds the frames before layers
        // are read; init sets everything again below.
        model.init(bounds, startFrame, endFrame, frameRate, layers, layerMap, precomps, images,
                new SparseArray<Font>(), new HashMap<String, CharacterData>(), new ArrayList<Marker>());

        JSONArray assets = json.optJSONArray("assets");
        if (assets != null) {
            // Precomposition layers are read before the top-level layers. They go only into
            // precomps, keyed by asset id, and never into layers or layerMap.
            for (int i = 0; i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                // Every asset must have an id; one without it fails the whole parse.
                String id = asset.getString("id");
                JSONArray precompLayers = asset.optJSONArray("layers");
                // An asset with a layers array is a precomposition; otherwise an asset with a path
                // p is an image, and any other asset is skipped.
                if (precompLayers != null) {
                    List<Layer> list = new ArrayList<>();
                    for (int j = 0; j < precompLayers.length(); j++) {
                        list.add(parseLayer(model, precompLayers.getJSONObject(j)));
                    }
                    precomps.put(id, list);
                } else if (asset.has("p")) {
                    images.put(id, new ImageAsset(asset.optInt("w"), asset.optInt("h"), id,
                            asset.getString("p"), asset.optString("u")));
                }
            }
        }

        JSONArray layerArray = json.optJSONArray("layers");
        if (layerArray != null) {
            for (int i = 0; i < layerArray.length(); i++) {
                Layer layer = parseLayer(model, layerArray.getJSONObject(i));
                layers.add(layer);
                // LongSparseArray.put replaces an existing key, so two layers with the same id
                // both stay in layers but only the later one is found in layerMap.
                layerMap.put(layer.getId(), layer);
            }
        }

        SparseArray<Font> fonts = new SparseArray<>();
        JSONObject fontObject = json.optJSONObject("fonts");
        JSONArray fontList = fontObject == null ? null : fontObject.optJSONArray("list");
        if (fontList != null) {
            for (int i = 0; i < fontList.length(); i++) {
                JSONObject f = fontList.getJSONObject(i);
                // Fonts are keyed by their position in the list, starting at 0; a missing ascent
                // gives 0.
                fonts.put(i, new Font(f.optString("fFamily"), f.optString("fName"), f.optString("fStyle"),
                        (float) f.optDouble("ascent", 0)));
            }
        }
        Map<String, CharacterData> characters = new HashMap<>();
        JSONArray chars = json.optJSONArray("chars");
        if (chars != null) {
            for (int i = 0; i < chars.length(); i++) {
                JSONObject c = chars.getJSONObject(i);
                String ch = c.optString("ch");
                // Entries without a character are skipped, and only the first char of ch is kept.
                if (ch.isEmpty()) {
                    continue;
                }
                CharacterData data = new CharacterData(ch.charAt(0), c.optDouble("size", 0), c.optDouble("w", 0),
                        c.optString("style"), c.optString("fFamily"));
                // A later entry with the same character, font family and style replaces the
                // earlier one.
                characters.put(CharacterData.key(data.getCharacter(), data.getFontFamily(), data.getStyle()), data);
            }
        }
        List<Marker> markers = new ArrayList<>();
        JSONArray markerArray = json.optJSONArray("markers");
        if (markerArray != null) {
            for (int i = 0; i < markerArray.length(); i++) {
                JSONObject m = markerArray.getJSONObject(i);
                // A missing tm or dr becomes 0.
                markers.add(new Marker(m.optString("cm"), (float) m.optDouble("tm", 0), (float) m.optDouble("dr", 0)));
            }
        }
        // This second init replaces the empty font, character and marker placeholders with the
        // ones read above.
        model.init(bounds, startFrame, endFrame, frameRate, layers, layerMap, precomps, images, fonts, characters,
                markers);
        return model;
    }

    /**
     * Reads the leading digits as the major version: "5.7.4" gives 5, while a missing version or
     * one that starts with a non-digit gives 1. A digit run too long for an int makes parseInt
     * throw, and the parse fails into the Result.
     */
    private static int majorVersion(String version) {
        int end = 0;
        while (end < version.length() && Character.isDigit(version.charAt(end))) {
            end++;
        }
        return end == 0 ? 1 : Integer.parseInt(version.substring(0, end));
    }

    /**
     * A missing ty arrives here as -1; that and any code outside 0 to 5 give UNKNOWN.
     */
    private static Layer.LayerType layerType(int ty) {
        switch (ty) {
            case 0:
                return Layer.LayerType.PRE_COMP;
            case 1:
                return Layer.LayerType.SOLID;
            case 2:
                return Layer.LayerType.IMAGE;
            case 3:
                return Layer.LayerType.NULL;
            case 4:
                return Layer.LayerType.SHAPE;
            case 5:
                return Layer.LayerType.TEXT;
            default:
                return Layer.LayerType.UNKNOWN;
        }
    }

    private static Layer parseLayer(CompositionModel model, JSONObject json) throws JSONException {
        float timeStretch = (float) json.optDouble("sr", 1);
        // A stretch of 0 is treated as 1, which keeps the divisions below finite.
        if (timeStretch == 0) {
            timeStretch = 1;
        }
        // Both frames are divided by the stretch: ip 30 and op 90 with sr 2 give in 15 and out 45.
        // Without ip the model's start frame is used, also divided; without op the model's end
        // frame is used undivided.
        float inFrame = (float) json.optDouble("ip", model.getStartFrame()) / timeStretch;
        float outFrame = json.has("op") ? (float) json.getDouble("op") / timeStretch : model.getEndFrame();
        // Hidden (0) before the in point, shown (1) to the out point, hidden after it.
        List<Keyframe<Float>> inOut = new ArrayList<>();
        // With in 15 and out 45 the keys are hidden from 0 to 15, shown from 15 to 45 and hidden
        // from 45 on; an in frame of 0 or less needs no leading hidden key.
        if (inFrame > 0) {
            inOut.add(new Keyframe<>(0f, 0f, 0f, inFrame));
        }
        inOut.add(new Keyframe<>(1f, 1f, inFrame, outFrame));
        inOut.add(new Keyframe<>(0f, 0f, outFrame, Keyframe.ALWAYS_END));

        JSONObject ks = json.optJSONObject("ks");
        if (ks == null) {
            // A layer without ks gets an empty object, so each of its transform properties reads
            // as having no keys.
            ks = new JSONObject();
        }
        // Anchor and position are read as points, scale as percentages turned into fractions,
        // rotation from rz when present and otherwise from r, and opacity rounded to an integer.
        LayerTransform transform = new LayerTransform(
                new KeyframeHolder<>(keyframes(ks.optJSONObject("a"), POINT)),
                position(ks.optJSONObject("p")),
                new KeyframeHolder<>(keyframes(ks.optJSONObject("s"), SCALE)),
                new KeyframeHolder<>(keyframes(ks.has("rz") ? ks.optJSONObject("rz") : ks.optJSONObject("r"), FLOAT)),
                new KeyframeHolder<>(keyframes(ks.optJSONObject("o"), INTEGER)));

        // A missing ind or parent becomes -1, a missing refId null and a missing st 0.
        return new Layer(model, json.optString("nm"), json.optLong("ind", -1), json.optLong("parent", -1),
                layerType(json.optInt("ty", -1)), json.optString("refId", null), transform,
                (float) json.optDouble("st", 0), inOut);
    }

    private static ImageAssetDelegate<PointF, PointF> position(JSONObject p) throws JSONException {
        // With s true the position is split into x and y values animated apart; otherwise it is
        // one animated point, and a missing p gives no keys.
        if (p != null && p.optBoolean("s")) {
            return new SplitPointHolder(new KeyframeHolder<>(keyframes(p.optJSONObject("x"), FLOAT)),
                    new KeyframeHolder<>(keyframes(p.optJSONObject("y"), FLOAT)));
        }
        return new PointKeyframeHolder(keyframes(p, POINT));
    }

    /** Turns one JSON value ("k" of a property: a number, an array of numbers) into a V. */
    private interface ValueReader<V> {
        V read(Object value) throws JSONException;
    }

    /**
     * Reads element index of an array, or the number itself for a plain number whatever the index;
     * anything else, or an index past the array's end, gives 0. So a scalar 7 read as a point
     * gives (7, 7), and [50] gives (50, 0).
     */
    private static float number(Object value, int index) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return array.length() > index ? (float) array.getDouble(index) : 0f;
        }
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    private static final ValueReader<Float> FLOAT = value -> number(value, 0);
    /**
     * Example: an opacity of 99.6 rounds to 100.
     */
    private static final ValueReader<Integer> INTEGER = value -> Math.round(number(value, 0));
    private static final ValueReader<PointF> POINT = value -> new PointF(number(value, 0), number(value, 1));
    /**
     * Example: a scale of [150, 50] gives 1.5 by 0.5.
     */
    private static final ValueReader<ScaleValue> SCALE =
            value -> new ScaleValue(number(value, 0) / 100f, number(value, 1) / 100f);

    /**
     * The keys of an animated property {"a": 1, "k": [{"t": frame, "s": start value, "e": end
     * value}, ...]}: each key ends where the next one starts, and takes its end value from "e" or
     * the next key's "s". A fixed property {"k": value} gives one key that always holds; a
     * missing one gives none.
     */
    private static <V> List<Keyframe<V>> keyframes(JSONObject property, ValueReader<V> reader) throws JSONException {
        List<Keyframe<V>> list = new ArrayList<>();
        if (property == null || !property.has("k")) {
            return list;
        }
        Object k = property.get("k");
        // With a equal to 1, k must be an array of objects; otherwise the cast or getJSONObject
        // below throws and the whole parse fails into the Result.
        boolean animated = property.optInt("a", 0) == 1
                || (k instanceof JSONArray && ((JSONArray) k).length() > 0 && ((JSONArray) k).get(0) instanceof JSONObject);
        if (!animated) {
            list.add(new Keyframe<>(reader.read(k)));
            return list;
        }
        JSONArray keys = (JSONArray) k;
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.getJSONObject(i);
            // A key without t starts at frame 0.
            float start = (float) key.optDouble("t", 0);
            JSONObject next = i + 1 < keys.length() ? keys.getJSONObject(i + 1) : null;
            if (!key.has("s")) {
                // The last key of older exports only marks where the one before it ends.
                continue;
            }
            V value = reader.read(key.get("s"));
            // Example: keys {t 0, s [0]}, {t 10, s [100]}, {t 20} give a key from 0 to 10 going
            // from 0 to 100, and a key from 10 to 20 that holds 100, because the next key has no
            // s; the third key is skipped.
            V end = key.has("e") ? reader.read(key.get("e"))
                    : next != null && next.has("s") ? reader.read(next.get("s")) : value;
            // If the next key has no t, this key ends where it starts; the last key runs to
            // ALWAYS_END.
            float endFrame = next != null ? (float) next.optDouble("t", start) : Keyframe.ALWAYS_END;
            list.add(new Keyframe<>(value, end, start, endFrame));
        }
        return list;
    }
}
