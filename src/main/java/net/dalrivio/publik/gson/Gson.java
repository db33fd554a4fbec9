/*
 * Builds one shared Gson configured for the app's models and wraps it for callers who reach it
 * through getSharedGson. Numeric types, boxed and primitive, go through adapters that read an
 * empty string as zero. VideoOb and ExtSceneParam are written as a single JSON string produced by
 * JsonHelper. VisualFilterConfig is read and written as the concrete subclass named in its type
 * field. VisualFilterConfigAdapter keeps its own inner Gson with the same settings minus itself,
 * which it uses for the actual work.
 */
package net.dalrivio.publik.gson;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.FrameInfo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import net.dalrivio.publik.model.ExtSceneParam;
import net.dalrivio.publik.model.VideoOb;

import app.media5.JsonHelper;

import resolver.StringDecoder;

public class Gson {

    public static Type getSparseArrayType() {
        return sparseArrayType;
    }

    /**
     * INSTANCE is created when GsonHolder is first initialized, and class initialization
     * guarantees it is created once.
     */
    public static class GsonHolder {
        public static final Gson INSTANCE = new Gson();

        public static Gson getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The Type for SparseArray<FrameInfo>, captured through an anonymous TypeToken subclass
     * because a generic type cannot be written as a class literal; it is the key under which the
     * sparse-array adapter is registered.
     */
    public static final Type sparseArrayType = new TypeToken<SparseArray<FrameInfo>>() {
    }.getType();
    public com.google.gson.Gson gson;

    public static Gson getSharedGson() {
        return GsonHolder.getInstance();
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }

    /**
     * Each numeric adapter is registered for both the boxed and the primitive class, since Gson
     * looks adapters up by exact type and int fields would otherwise bypass it.
     */
    public Gson() {
        IntegerDefault0Adapter integer = new IntegerDefault0Adapter();
        LongDefault0Adapter medialArray = new LongDefault0Adapter();
        FloatDefault0Adapter floatArray = new FloatDefault0Adapter();
        DoubleDefault0Adapter doubleArray = new DoubleDefault0Adapter();
        VideoObAdapter videoObAdapter = new VideoObAdapter();
        ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
        VisualFilterConfigAdapter filterAdapter = new VisualFilterConfigAdapter();
        // Complex map-key serialization writes maps whose keys are objects as arrays of key-value
        // pairs, and special floating-point values lets NaN and infinities be written instead of
        // throwing.
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                .registerTypeAdapter(VideoOb.class, videoObAdapter)
                .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                .registerTypeAdapter(Integer.class, integer)
                .registerTypeAdapter(int.class, integer)
                .registerTypeAdapter(Long.class, medialArray)
                .registerTypeAdapter(long.class, medialArray)
                .registerTypeAdapter(Float.class, floatArray)
                .registerTypeAdapter(float.class, floatArray)
                .registerTypeAdapter(Double.class, doubleArray)
                .registerTypeAdapter(double.class, doubleArray)
                .registerTypeAdapter(VisualFilterConfig.class, filterAdapter)
                .serializeSpecialFloatingPointValues()
                .create();
    }

    /**
     * Reading: the element's string form is checked first so an empty string yields 0; otherwise
     * getAsInt parses it. Examples: "" gives 0, "12" and 12 give 12, and "abc" raises a
     * NumberFormatException that is rethrown as JsonSyntaxException. For an object or array
     * getAsString throws and is ignored, then getAsInt throws again and that error propagates.
     */
    public class IntegerDefault0Adapter implements JsonSerializer<Integer>,
            JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            try {
                String str = json.getAsString();
                if (str.equals("")) {// 定义为int类型,如果后台返回""则,返回0,
                    return 0;
                }
            } catch (Exception ignored) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same empty-string-to-zero rule as the int adapter, applied to long values; "" gives 0L.
     */
    public class LongDefault0Adapter implements JsonSerializer<Long>,
            JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            try {
                String str = json.getAsString();
                if (str.equals("")) {// 定义为long类型,如果后台返回""则,返回0,
                    return 0L;
                }
            } catch (Exception ignored) {
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same rule for double: "" gives 0.0, other text must parse as a double or a
     * JsonSyntaxException is thrown.
     */
    public class DoubleDefault0Adapter implements JsonSerializer<Double>,
            JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            try {
                String str = json.getAsString();
                if (str.equals("")) {// 定义为double类型,如果后台返回""则,返回0.0,
                    return 0.0;
                }
            } catch (Exception ignored) {
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same rule for float: "" gives 0.0f, and a value such as "1.5" parses to 1.5f.
     */
    public class FloatDefault0Adapter implements JsonSerializer<Float>,
            JsonDeserializer<Float> {
        @Override
        public Float deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
            try {
                String str = json.getAsString();
                if (str.equals("")) {// 定义为float类型,如果后台返回""则,返回0.0f,
                    return 0.0f;
                }
            } catch (Exception ignored) {
            }

            try {
                return json.getAsFloat();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Float src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Stores a VideoOb as one JSON string holding JsonHelper's encoding of it, rather than as a
     * nested object.
     */
    public class VideoObAdapter implements JsonSerializer<VideoOb>,
            JsonDeserializer<VideoOb> {
        public static final String TEXT = StringDecoder.decode("", "");

        @Override
        public VideoOb deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            // Only a primitive is accepted; any object or array fails with JsonParseException.
            if (json instanceof JsonPrimitive) {
                String base64 = json.getAsString();
                // The anonymous TypeToken yields VideoOb.class, so this identity check passes only
                // when the requested type is exactly VideoOb; for any other type, and for an empty
                // string, the result is null.
                if (typeOfT != null && typeOfT == new TypeToken<VideoOb>() {
                }.getType()) {
                    if (!TextUtils.isEmpty(base64))
                        return JsonHelper.fromJson(base64, VideoOb.CREATOR);
                    else
                        return null;
                }
            } else {
                throw new JsonParseException(StringDecoder.decode("", ""));
            }

            return null;
        }

        @Override
        public JsonElement serialize(VideoOb src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            if (src == null)
                return null;
            // The encoded text becomes the field value, so reading it back needs the string branch
            // of deserialize.
            String ms = JsonHelper.toJson(src);
            JsonPrimitive primitive = new JsonPrimitive(ms);
            return primitive;
        }
    }

    /**
     * Serializer only: writing uses JsonHelper's string encoding, while reading ExtSceneParam
     * falls back to Gson's own handling of the type.
     */
    public class ExtSceneParamAdapter implements JsonSerializer<ExtSceneParam> {
        public static final String TEXT = StringDecoder.decode("", "");

        @Override
        public JsonElement serialize(ExtSceneParam src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            if (src == null)
                return null;
            String ms = JsonHelper.toJson(src);
            JsonPrimitive primitive = new JsonPrimitive(ms);
            return primitive;
        }
    }

    /**
     * 适配VisualFilterConfig，发现它有多重继承，减少json字段，多个type字段
     * 以type字段来区分真实的字段
     */
    public class VisualFilterConfigAdapter implements JsonSerializer<VisualFilterConfig>,
            JsonDeserializer<VisualFilterConfig> {
        /**
         * Separate Gson with every adapter of the outer one except this adapter, so the fromJson
         * and toJsonTree calls below handle the concrete class without re-entering this adapter.
         */
        public com.google.gson.Gson gson;

        {
            IntegerDefault0Adapter integer = new IntegerDefault0Adapter();
            LongDefault0Adapter medialArray = new LongDefault0Adapter();
            FloatDefault0Adapter floatArray = new FloatDefault0Adapter();
            DoubleDefault0Adapter doubleArray = new DoubleDefault0Adapter();
            VideoObAdapter videoObAdapter = new VideoObAdapter();
            ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
            gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                    .registerTypeAdapter(VideoOb.class, videoObAdapter)
                    .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                    .registerTypeAdapter(Integer.class, integer)
                    .registerTypeAdapter(int.class, integer)
                    .registerTypeAdapter(Long.class, medialArray)
                    .registerTypeAdapter(long.class, medialArray)
                    .registerTypeAdapter(Float.class, floatArray)
                    .registerTypeAdapter(float.class, floatArray)
                    .registerTypeAdapter(Double.class, doubleArray)
                    .registerTypeAdapter(double.class, doubleArray)
                    .serializeSpecialFloatingPointValues()
                    .create();
        }

        /**
         * Maps fully qualified class names to the four accepted classes; both deserialize and
         * serialize look up the type name here.
         */
        public Map<String, Class> typeMap;

        {
            typeMap = new TreeMap<>();
            typeMap.put(VisualFilterConfig.class.getName(), VisualFilterConfig.class);
            typeMap.put(VisualFilterConfig.ChromaKey.class.getName(), VisualFilterConfig.ChromaKey.class);
            typeMap.put(VisualFilterConfig.SkinBeauty.class.getName(), VisualFilterConfig.SkinBeauty.class);
            typeMap.put(VisualFilterConfig.FaceAdjustment.class.getName(), VisualFilterConfig.FaceAdjustment.class);
        }

        @Override
        public VisualFilterConfig deserialize(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {

            // The type field is read from the object; a missing field fails here with a
            // NullPointerException, and a non-object element fails in getAsJsonObject.
            String type = json.getAsJsonObject().get(StringDecoder.decode("", "")).getAsString();//type的值必须与类名一致
            Class cls = typeMap.get(type);
            // An unknown name is rejected with a RuntimeException carrying the name.
            if (cls == null) {
                throw new RuntimeException(StringDecoder.decode("", "") + type);
            }
            // Parsing as the looked-up class fills subclass fields, e.g. a ChromaKey type yields a
            // ChromaKey instance cast to the base type.
            VisualFilterConfig object = (VisualFilterConfig) gson.fromJson(json, cls);
            return object;
        }

        @Override
        public JsonElement serialize(VisualFilterConfig src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            if (src == null) return null;

            Class cls = typeMap.get(src.type);
            if (cls == null) {
                throw new RuntimeException(StringDecoder.decode("", "") + src.type);
            }

            // Serializing with the explicit class writes the fields of the subclass named by
            // src.type, not only the base-class fields.
            return gson.toJsonTree(src, cls);
        }
    }
}
