/*
 * Builds and shares one configured Gson for saving and restoring editing models. A base builder
 * turns on lenient parsing and registers adapters that read an empty string as zero for the
 * numeric types. Other adapters store VideoOb and ExtSceneParam as parcel strings, and send
 * VisualFilterConfig and AnimationGroup through their own inner Gson instances. The shared
 * instance adds a PipSortList adapter that stores each item next to its class name. Two static
 * helpers turn effect and transition tags, which Gson restores as generic maps, back into their
 * typed tag classes.
 */
package net.pelvovik.gson;

import android.text.TextUtils;
import android.util.SparseArray;

import stringresolver.StringDecoder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Transition;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.FrameInfo;
import net.dalrivio.publik.gson.SparseArrayTypeAdapter;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.PipSortList;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.TransitionTagInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.utils.ParcelableUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gson {
    private final static String TAG = StringDecoder.decode("", "");

    /**
     * A generic token is needed because a raw class cannot carry the FrameInfo element type; each
     * GsonBuilder in this class registers SparseArrayTypeAdapter under it.
     */
    private static final Type sparseArrayType = new TypeToken<SparseArray<FrameInfo>>() {
    }.getType();

    /**
     * Built once in the constructor; for the shared instance this is the object getGson hands out.
     */
    private com.google.gson.Gson gson;

    /**
     * The holder class is initialized on first use, so every caller of this method gets the same
     * instance.
     */
    public static Gson getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Gson restores an untyped tag field as a LinkedTreeMap, so this rebuilds an EffectsTag from
     * it key by key. Such maps hold numbers as doubles, so each number goes through its string
     * form and Double.parseDouble before the int cast; for example 12.0 becomes 12. The method
     * returns false only when the tag is null; a tag of any other type is left unchanged and still
     * counts as restored.
     */
    public static boolean fixRestoreEffectList(EffectInfo effect) {
        Object o = effect.getTag();

        if (o instanceof LinkedTreeMap) {
            EffectsTag tag;
            LinkedTreeMap item = (LinkedTreeMap) o;
            int id;
            try {
                // If the id is missing, item.get gives null and the text "null" fails to parse;
                // the catch then takes a fresh id from Utils.getId and the restore goes on.
                id = (int) Double.parseDouble(item.get(StringDecoder.decode("", "")) + "");
            } catch (Exception e) {
                id = Utils.getId();
            }
            // Concatenating with an empty string turns a missing entry into the text "null" rather
            // than throwing.
            tag = new EffectsTag(item.get(StringDecoder.decode("", "")) + "", item.get(StringDecoder.decode("", "")) + "",
                    item.get(StringDecoder.decode("", "")) + "", id);
            // Unlike the id, this read and the level and index reads have no fallback: a missing
            // or non-numeric value throws NumberFormatException out of the method.
            tag.setDataId((int) Double.parseDouble(item.get(StringDecoder.decode("", "")) + ""));
            tag.setCategory(item.get(StringDecoder.decode("", "")) + "");
            tag.setResourceId(item.get(StringDecoder.decode("", "")) + "");
            tag.setLocalPath(item.get(StringDecoder.decode("", "")) + "");
            // The pip id, duration and theme id are optional, so each is set only when its key is
            // present; otherwise the EffectsTag keeps whatever value it already holds.
            Object pipId = item.get(StringDecoder.decode("", ""));
            if (pipId != null) {
                tag.setPipId((int) Double.parseDouble(pipId + ""));
            }
            Object duration = item.get(StringDecoder.decode("", ""));
            if (duration != null) {
                tag.setDuration((int) Double.parseDouble(duration + ""));
            }
            tag.setLevel((int) Double.parseDouble(item.get(StringDecoder.decode("", "")) + ""));
            tag.setIndex((int) Double.parseDouble(item.get(StringDecoder.decode("", "")) + ""));
            Object themeId = item.get(StringDecoder.decode("", ""));
            if (themeId != null) {
                tag.setThemeId((int) Double.parseDouble(themeId + ""));
            }
            // The map is replaced in place, so the caller's effect object now carries the typed
            // tag.
            effect.setTag(tag);
        } else {
            if (o == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does the same for a transition: a LinkedTreeMap tag becomes a TransitionTagInfo, a String
     * tag is kept, and any other tag becomes null. A null transition is ignored. The three numeric
     * reads here have no fallback, so a missing value throws NumberFormatException.
     */
    public static void restoreTransition(Transition transition) {
        if (transition != null) {
            Object tag = transition.getTag();
            if (tag instanceof LinkedTreeMap) {
                LinkedTreeMap tagInfo = (LinkedTreeMap) tag;
                TransitionTagInfo transitionTagInfo = new TransitionTagInfo();
                transitionTagInfo.setSortId(tagInfo.get(StringDecoder.decode("", "")) + "");
                transitionTagInfo.setResourceId(tagInfo.get(StringDecoder.decode("", "")) + "");
                transitionTagInfo.setDataId((int) Double.parseDouble(tagInfo.get(StringDecoder.decode("", "")) + ""));
                transitionTagInfo.setPath(tagInfo.get(StringDecoder.decode("", "")) + "");
                transitionTagInfo.setUrl(tagInfo.get(StringDecoder.decode("", "")) + "");
                transitionTagInfo.setType((int) Double.parseDouble(tagInfo.get(StringDecoder.decode("", "")) + ""));
                transitionTagInfo.setThemeId((int) Double.parseDouble(tagInfo.get(StringDecoder.decode("", "")) + ""));
                transition.setTag(transitionTagInfo);
            } else {
                if (tag instanceof String) {
                    transition.setTag((String) tag);
                } else {
                    transition.setTag(null);
                }
            }
        }
    }

    public Gson() {
        PipListAdapter pipListAdapter = new PipListAdapter();
        // serializeNulls makes the saved JSON keep fields whose value is null instead of leaving
        // them out.
        gson = init().registerTypeAdapter(PipSortList.class, pipListAdapter).serializeNulls().create();
    }

    /**
     * Each call makes new adapter objects. It serves both the shared instance and the inner Gson
     * of PipListAdapter. Boxed and primitive forms of each number type are registered separately
     * because Gson looks up adapters by exact type, so an Integer adapter alone would not cover
     * int fields.
     */
    private static GsonBuilder init() {
        IntegerDefault0Adapter TypeAdapter = new IntegerDefault0Adapter();
        LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
        FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
        DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
        VideoObAdapter videoObAdapter = new VideoObAdapter();
        ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
        VisualFilterConfigAdapter visualFilterConfigAdapter = new VisualFilterConfigAdapter();
        AnimationGroupAdapter animationGroupAdapter = new AnimationGroupAdapter();

        // setLenient lets the parser accept input that strict JSON rejects, such as unquoted names
        // or single-quoted strings.
        return new GsonBuilder().setLenient()
                .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                .registerTypeAdapter(VideoOb.class, videoObAdapter)
                .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                .registerTypeAdapter(Integer.class, TypeAdapter).registerTypeAdapter(int.class, TypeAdapter)
                .registerTypeAdapter(Long.class, longTypeAdapter).registerTypeAdapter(long.class, longTypeAdapter)
                .registerTypeAdapter(Float.class, floatTypeAdapter).registerTypeAdapter(float.class, floatTypeAdapter)
                .registerTypeAdapter(Double.class, doubleTypeAdapter).registerTypeAdapter(double.class, doubleTypeAdapter)
                .registerTypeAdapter(VisualFilterConfig.class, visualFilterConfigAdapter)
                .registerTypeAdapter(AnimationGroup.class, animationGroupAdapter);
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }


    /**
     * Stores a PipSortList as one JSON string holding an array. Each entry pairs the item's class
     * name with the item's own JSON, so a list mixing IPip subclasses can be rebuilt with each
     * item's real class. The inner Gson comes from init without this adapter, so items are written
     * and read with the base adapters only.
     */
    public static class PipListAdapter implements JsonSerializer<PipSortList>, JsonDeserializer<PipSortList> {
        private final static String TAG = StringDecoder.decode("", "");
        /**
         * TYPE and DATA are the two keys inside each array entry, and serialize and deserialize
         * must use the same pair.
         */
        private final String TYPE = StringDecoder.decode("", "");
        private final String DATA = StringDecoder.decode("", "");

        private com.google.gson.Gson mGson;

        /**
         * Maps fully qualified class names to classes; only names put here in the constructor can
         * be rebuilt.
         */
        private Map<String, Class> mMap;

        @Override
        public PipSortList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // serialize writes the list as a string primitive, so that is the only form accepted
            // here; an object or array makes the whole parse fail.
            if (!(json instanceof JsonPrimitive)) {
                throw new JsonParseException(StringDecoder.decode("", ""));
            }
            String gsonStr = json.getAsString();
            PipSortList list = new PipSortList();
            // PipSortList is not generic, so the token's type is the Class object itself and an
            // identity comparison matches it. For any other requested type an empty list comes
            // back.
            if (null != typeOfT && typeOfT == new TypeToken<PipSortList>() {
            }.getType()) {
                if (!TextUtils.isEmpty(gsonStr)) {
                    try {
                        // A JSONException at any entry, such as a missing key, ends the loop; the
                        // catch is empty, so the items parsed before it are still returned.
                        JSONArray jsonArray = new JSONArray(gsonStr);
                        if (jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String type = jsonObject.getString(TYPE);
                                String data = jsonObject.getString(DATA);
                                // Entries whose class name is not in the map are skipped. The
                                // others are parsed with the inner Gson and added in their stored
                                // order.
                                Class cl = mMap.get(type);
                                if (null == cl) {
                                    new StringBuilder()
                                            .append(StringDecoder.decode("", ""))
                                            .append(type);
                                } else {
                                    IPip pip = (IPip) mGson.fromJson(data, cl);
                                    list.add(pip);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return list;
        }

        @Override
        public JsonElement serialize(PipSortList src, Type typeOfSrc, JsonSerializationContext context) {
            // A null or empty list gives null rather than an empty array string.
            if (null != src && src.size() > 0) {
                JSONArray array = new JSONArray();
                int length = src.size();
                for (int i = 0; i < length; i++) {
                    IPip pip = src.get(i);
                    // toJson on an Object writes the fields of the item's runtime class. The class
                    // name stored beside it is what deserialize looks up.
                    String json = mGson.toJson(pip);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(TYPE, pip.getClass().getName());
                        jsonObject.put(DATA, json);
                        array.put(jsonObject);
                    } catch (JSONException e) {
                    }
                }
                // The whole array is returned as one string primitive, so in the saved JSON the
                // list appears as an escaped string, not as nested objects.
                return new JsonPrimitive(array.toString());
            }
            return null;
        }


        /**
         * Each IPip class that can be restored is registered here by name; entries of any class
         * not listed are dropped on load.
         */
        public PipListAdapter() {
            mGson = init().serializeNulls().create();
            mMap = new TreeMap<>();
            mMap.put(CollageInfo.class.getName(), CollageInfo.class);
            mMap.put(WordInfoExt.class.getName(), WordInfoExt.class);
            mMap.put(WordTemplateInfo.class.getName(), WordTemplateInfo.class);
            mMap.put(StickerInfo.class.getName(), StickerInfo.class);
            mMap.put(GraffitiInfo.class.getName(), GraffitiInfo.class);
            mMap.put(DoodleInfo.class.getName(), DoodleInfo.class);
            mMap.put(MOInfo.class.getName(), MOInfo.class);
            mMap.put(ExtEffectInfo.class.getName(), ExtEffectInfo.class);
            mMap.put(FilterInfo.class.getName(), FilterInfo.class);
            mMap.put(ParticleInfo.class.getName(), ParticleInfo.class);


        }
    }


    /**
     * Reads an empty string as 0 instead of failing; for example "" gives 0 and "12" gives 12. The
     * first check is inside a try because getAsString throws for elements that are not primitives;
     * such an element then reaches getAsInt, and only a NumberFormatException from that call is
     * turned into JsonSyntaxException.
     */
    public static class IntegerDefault0Adapter
            implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// 值为空字符串时返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value as a plain number primitive.
            return new JsonPrimitive(src);
        }
    }


    /**
     * Uses the same empty-string-as-zero rule as the Integer adapter, giving 0L for long and Long.
     */
    public static class LongDefault0Adapter
            implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// 值为空字符串时返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * Uses the same empty-string-as-zero rule, giving 0.0F for float and Float. Non-numeric text
     * still fails with JsonSyntaxException.
     */
    public static class FloatDefault0Adapter
            implements JsonSerializer<Float>, JsonDeserializer<Float> {
        @Override
        public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// 值为空字符串时返回0
                    return 0.0F;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsFloat();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Uses the same empty-string-as-zero rule, giving 0.0 for double and Double.
     */
    public static class DoubleDefault0Adapter
            implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// 值为空字符串时返回0
                    return 0.0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * Stores a VideoOb as a string made by ParcelableUtils instead of as JSON fields, and rebuilds
     * it from that string with VideoOb.CREATOR.
     */
    public static class VideoObAdapter implements JsonSerializer<VideoOb>, JsonDeserializer<VideoOb> {
        private final static String TAG = StringDecoder.decode("", "");

        @Override
        public VideoOb deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Only the string form that serialize writes is accepted; an empty string, or a
            // request for any type other than VideoOb, gives null.
            if (!(json instanceof JsonPrimitive)) {
                throw new JsonParseException(StringDecoder.decode("", ""));
            }
            String gsonStr = json.getAsString();
            if (null != typeOfT && typeOfT == new TypeToken<VideoOb>() {
            }.getType()) {
                if (!TextUtils.isEmpty(gsonStr)) {
                    return ParcelableUtils.toParcelObj(gsonStr, VideoOb.CREATOR);
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(VideoOb src, Type typeOfSrc, JsonSerializationContext context) {
            if (null == src) {
                return null;
            }
            String parcelStr = ParcelableUtils.toParcelStr(src);
            return new JsonPrimitive(parcelStr);
        }
    }


    /**
     * Only a serializer is registered for ExtSceneParam: it writes the object as a parcel string,
     * and this class registers no deserializer for it.
     */
    public static class ExtSceneParamAdapter implements JsonSerializer<ExtSceneParam> {
        private final static String TAG = StringDecoder.decode("", "");

        @Override
        public JsonElement serialize(ExtSceneParam src, Type typeOfSrc, JsonSerializationContext context) {
            if (null == src) {
                return null;
            }
            String parcelStr = ParcelableUtils.toParcelStr(src);
            return new JsonPrimitive(parcelStr);
        }
    }

    /**
     * Picks the concrete VisualFilterConfig subclass from a class name in both directions, so the
     * subclass's own fields are kept on a round trip. The name is looked up in mMap, and an
     * unregistered name throws RuntimeException whether reading or writing.
     */
    public static class VisualFilterConfigAdapter
            implements JsonSerializer<VisualFilterConfig>, JsonDeserializer<VisualFilterConfig> {
        private com.google.gson.Gson mGson;

        private Map<String, Class> mMap;

        @Override
        public VisualFilterConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The input must be a JSON object holding the type key; getAsJsonObject throws for any
            // other kind of element.
            JsonObject jsonObject = json.getAsJsonObject();
            String strType = jsonObject.get(StringDecoder.decode("", "")).getAsString();
            Class cl = mMap.get(strType);
            if (null == cl) {
                throw new RuntimeException(StringDecoder.decode("", "") + strType);
            }
            // The inner Gson registers no VisualFilterConfig adapter, so this call fills the
            // subclass by reflection rather than coming back into this adapter.
            return (VisualFilterConfig) mGson.fromJson(json, cl);
        }


        @Override
        public JsonElement serialize(VisualFilterConfig src, Type typeOfSrc, JsonSerializationContext context) {
            Class cl;
            if (null != src) {
                // On writing, the object's own type field is the key; it must hold a registered
                // name, for example the name of VisualFilterConfig.BlurConfig.
                cl = mMap.get(src.type);
                if (null == cl) {
                    throw new RuntimeException(StringDecoder.decode("", "") + src.type);
                }
                // Passing the looked-up class makes toJsonTree write that class's fields.
                return mGson.toJsonTree(src, cl);
            }
            return null;
        }


        /**
         * The inner Gson repeats the base settings except the VisualFilterConfig and
         * AnimationGroup adapters, so nested parsing cannot recurse into this adapter. The base
         * class and each nested subclass are then registered under their names.
         */
        public VisualFilterConfigAdapter() {
            mGson = new GsonBuilder().setLenient()
                    .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                    .registerTypeAdapter(VideoOb.class, new VideoObAdapter())
                    .registerTypeAdapter(ExtSceneParam.class, new ExtSceneParamAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter()).registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter()).registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(Float.class, new FloatDefault0Adapter()).registerTypeAdapter(float.class, new FloatDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter()).registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .serializeNulls().create();

            mMap = new TreeMap<>();
            mMap.put(VisualFilterConfig.class.getName(), VisualFilterConfig.class);
            mMap.put(VisualFilterConfig.ChromaKey.class.getName(), VisualFilterConfig.ChromaKey.class);
            mMap.put(VisualFilterConfig.SkinBeauty.class.getName(), VisualFilterConfig.SkinBeauty.class);
            mMap.put(VisualFilterConfig.FaceAdjustment.class.getName(), VisualFilterConfig.FaceAdjustment.class);
            mMap.put(VisualFilterConfig.Pixelate.class.getName(), VisualFilterConfig.Pixelate.class);
            mMap.put(VisualFilterConfig.AutoKeying.class.getName(), VisualFilterConfig.AutoKeying.class);
            mMap.put(VisualFilterConfig.BlurConfig.class.getName(), VisualFilterConfig.BlurConfig.class);
            mMap.put(VisualFilterConfig.AntiShake.class.getName(), VisualFilterConfig.AntiShake.class);
            mMap.put(VisualFilterConfig.Panorama.class.getName(), VisualFilterConfig.Panorama.class);


        }
    }

    /**
     * Reads an AnimationGroup after an optional text rewrite: when the array under one key is
     * non-empty and its first object lacks a second key, a string replacement is applied to the
     * whole JSON text, not just that array, before parsing.
     */
    public static class AnimationGroupAdapter
            implements JsonDeserializer<AnimationGroup> {
        private com.google.gson.Gson mGson;

        @Override
        public AnimationGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Only JSON objects are handled; any other element, or a JSONException or
            // IllegalStateException while parsing, gives null rather than an error.
            if (json.isJsonObject()) {
                String gsonStr = json.toString();
                if (!TextUtils.isEmpty(gsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(gsonStr);
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (jsonArray != null && jsonArray.length() > 0) {
                            if (!jsonArray.optJSONObject(0).has(StringDecoder.decode("", ""))) {
                                gsonStr = gsonStr.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                        }
                        // The inner Gson has no AnimationGroup adapter, so this parse uses
                        // reflection and does not come back into this adapter.
                        return mGson.fromJson(gsonStr, AnimationGroup.class);
                    } catch (JSONException | IllegalStateException e) {
                        return null;
                    }
                }
            }
            return null;
        }


        /**
         * The inner Gson carries only the SparseArray and numeric adapters, with nulls serialized.
         */
        public AnimationGroupAdapter() {
            mGson = new GsonBuilder().setLenient()
                    .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter()).registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter()).registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(Float.class, new FloatDefault0Adapter()).registerTypeAdapter(float.class, new FloatDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter()).registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .serializeNulls().create();
        }
    }

    /**
     * The JVM initializes this class once, on first access to INSTANCE, so the shared Gson is
     * built lazily and only once even when first requested from several threads.
     */
    public static class SingletonHolder {
        private static final Gson INSTANCE = new Gson();

        private SingletonHolder() {
        }
    }
}
