/*
 * Holds the settings of one shader-based filter: identifiers and names, textures, uniform groups,
 * scalar and float-array values, array uniforms, flags, and the filters run before and after it.
 * Chainable setters fill the fields and maps, and getters read them back. toBytes writes most of
 * these through a ParcelBuffer in a fixed order and calls toBytes on each nested filter, so any
 * reader must follow that same order. The handle starts at -1, and the texture list starts with
 * one entry named inputImageTexture.
 */
package app.effect;

import android.renderscript.Matrix4f;

import app.media.ParcelBuffer;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.modal.Filter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShaderEffectConfig implements Filter {
    /**
     * A stored uniform entry: the values array, together with a flag that setUniformValues fills
     * from its replace argument and that writeEffectGroups writes before the values.
     */
    public static class UniformGroup {
        public final boolean looping;
        public final UniformValue[] values;

        public UniformGroup(boolean looping, UniformValue[] values) {
            this.looping = looping;
            this.values = values;
        }
    }
    public static class ArrayUniform {
        public final float weight;
        public final int count;
        public final String[] names;

        public ArrayUniform(float weight, int count, String[] names) {
            this.weight = weight;
            this.count = count;
            this.names = names;
        }

        /**
         * Writes weight, count and names in that order and returns this for chaining.
         */
        public ArrayUniform write(ParcelBuffer parcel) {
            parcel.writeFloat(weight);
            parcel.writeInt(count);
            parcel.writeStringArray(names);
            return this;
        }
    }

    public int handle;
    public String name;
    public float duration;
    public int variant = 0;
    public String category, subtype;
    public String vertexName, textureKey;
    public float intensity = 1;
    public TextureResource[] textures = new TextureResource[]{new TextureResource("inputImageTexture")};
    public List<Filter> leadingEffects, trailingEffects;
    public int flags;
    public String label;

    public final Map<String, float[]> floatArrays = new HashMap<>();
    /**
     * The loops in writeEffectGroups and writeMatrixUniforms write entries in HashMap iteration
     * order, not in insertion order.
     */
    public final Map<String, UniformGroup> groups = new HashMap<>();
    public final Map<String, Object> scalarValues = new HashMap<>();
    public final Map<String, ArrayUniform> arrayUniforms = new HashMap<>();

    public ShaderEffectConfig(){
        handle = -1;
    }

    @Override
    public int getId() {
        return handle;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public String getSubtype() {
        return subtype;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * A non-zero mask also makes toBytes write textureKey right after it; with a mask of 0 the key
     * is left out of the bytes.
     */
    public void setVariant(int mask, String name) {
        variant = mask;
        textureKey = name;
    }

    @Override
    public Matrix4f getMatrixUniform(String key) {
        // Reads the first value of the group stored under key; a missing key gives null.
        UniformValue[] values = getUniformValues(key);
        return values != null && values.length > 0 ?
                values[0].getMat4Value() :  null;
    }

    @Override
    public int getIntUniform(String key) {
        UniformValue[] values = getUniformValues(key);
        // A missing key or an empty group yields 0, which cannot be told apart from a stored 0.
        return values != null && values.length > 0 ?
                values[0].getIntegerValue() : 0;
    }

    @Override
    public float[] getFloatUniform(String key) {
        if(groups.containsKey(key)){
            UniformGroup group = groups.get(key);
            if(group != null && group.values.length > 0)
                return group.values[0].getFloatArrayValue();
        }
        return null;
    }

    @Override
    public UniformValue[] getUniformValues(String key) {
        // Returns the group's own array, so changes made to it affect this filter.
        if(groups.containsKey(key)){
            UniformGroup group = groups.get(key);
            if(group != null)
                return group.values;
        }
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String[] getTextureNames() {
        // Builds a fresh array of the texture names in order; returns null when there are no
        // textures.
        if(textures != null && textures.length > 0) {
            String[] names = new String[textures.length];
            int i = 0;
            for(TextureResource texture : textures)
                names[i++] = texture.getTextureName();
            return names;
        } else {
            return null;
        }
    }

    @Override
    public String getVertex() {
        return vertexName;
    }

    public ShaderEffectConfig setHandle(int handle) {
        this.handle = handle;
        return this;
    }

    @Override
    public byte[] toBytes() {
        final ParcelBuffer parcel = ParcelBuffer.create();
        try {
            parcel.writeInt(handle);
            parcel.writeString(name);
            parcel.writeFloat(duration);
            parcel.writeString(category);
            parcel.writeString(subtype);
            parcel.writeString(vertexName);
            parcel.writeInt(variant);
            // textureKey is written only for a non-zero variant, so a reader must check the
            // variant before reading it.
            if (variant != 0)
                parcel.writeString(textureKey);
            parcel.writeValue(floatArrays);
            writeEffectGroups(parcel);
            writeTextures(parcel);
            parcel.writeInt(flags);
            parcel.writeString(label);
            parcel.writeMap(scalarValues);
            parcel.writeFloat(intensity);
            // script, fragmentShader, animConfigPath and bufferImageScale are not part of this
            // byte layout.
            writeMatrixUniforms(parcel);

            // Trailing filters are written before leading ones. Each list is a count followed by
            // each filter's own bytes, and a null list is written as a count of 0, the same as an
            // empty one.
            if (trailingEffects != null) {
                parcel.writeInt(trailingEffects.size());
                for (Filter filter : trailingEffects)
                    parcel.writeByteArray(filter.toBytes());
            } else {
                parcel.writeInt(0);
            }

            if (leadingEffects != null) {
                parcel.writeInt(leadingEffects.size());
                for (Filter filter : leadingEffects)
                    parcel.writeByteArray(filter.toBytes());
            } else {
                parcel.writeInt(0);
            }

            return parcel.marshall();
        } finally {
            parcel.release();
        }
    }

    public final void writeTextures(ParcelBuffer parcel) {
        if (textures != null && textures.length > 0) {
            parcel.writeInt(textures.length);
            for (TextureResource texture : textures)
                texture.writeParcel(parcel);
        } else {
            // -1 marks both a null and an empty texture array.
            parcel.writeInt(-1);
        }
    }

    @Override
    public Filter setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }

    public final void writeEffectGroups(ParcelBuffer parcel) {
        parcel.writeInt(groups.size());
        for(Map.Entry<String, UniformGroup> entry : groups.entrySet()) {
            parcel.writeString(entry.getKey());
            UniformGroup group = entry.getValue();
            UniformValue[] values = group.values;
            parcel.writeBoolean(group.looping);

            // A null or empty values array is written as -1 after the flag, with no entries
            // following.
            if (values == null || values.length <= 0) {
                parcel.writeInt(-1);
                continue;
            }

            parcel.writeInt(values.length);
            for (UniformValue value : values) {
                // A null slot is written as a UniformValue built from 0, so the entry count
                // written above stays correct.
                if (value == null)
                    value = new UniformValue(0);

                // Each value is written as from, to, the interpolation's ordinal and then the
                // value itself; the ordinal depends on the enum's declaration order.
                parcel.writeInt(value.getTimelineFrom());
                parcel.writeInt(value.getTimelineTo());
                parcel.writeInt(value.getInterpolation().ordinal());
                parcel.writeValue(value.getValue());
            }
        }
    }

    public final void writeMatrixUniforms(ParcelBuffer parcel) {
        // Writes the array uniforms, not Matrix4f values: the count, then each key followed by its
        // weight, count and names.
        parcel.writeInt(arrayUniforms.size());
        for(Map.Entry<String, ArrayUniform> entry : arrayUniforms.entrySet()) {
            parcel.writeString(entry.getKey());
            entry.getValue().write(parcel);
        }
    }

    /**
     * Replaces every flag bit, including ones set by setFeature. For example, effectType 0x12345
     * and entityType 2 give 0x2345 | 0x20000 = 0x22345; entity type bits from 16 up are lost in
     * the shift.
     */
    @Override
    public Filter setFlags(int effectType, int entityType) {
        // the low 16 bits take the effect type, the high bits the entity type
        flags = (effectType & 0xFFFF) | (entityType << 16);
        return this;
    }

    /** The script (shader program text) the filter runs. */
    public String script;
    /** The fragment shader's GLSL source. */
    public String fragmentShader;
    /** The path of the filter's 3D animation config. */
    public String animConfigPath;
    /** The scale of the buffer image the filter draws into (1: the output size). */
    public float bufferImageScale = 1f;

    @Override
    public Filter setScript(String script) {
        this.script = script;
        return this;
    }

    @Override
    public String getScript() {
        return script;
    }

    @Override
    public Filter setFragmentShader(String glsl) {
        this.fragmentShader = glsl;
        return this;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public Filter set3DAnimConfig(String path) {
        this.animConfigPath = path;
        return this;
    }

    @Override
    public String get3DAnimConfig() {
        return animConfigPath;
    }

    @Override
    public Filter setBufferImageScale(float scale) {
        this.bufferImageScale = scale;
        return this;
    }

    /** Turns an engine feature bit of the flags on (value not 0) or off (0). */
    @Override
    public Filter setFeature(int feature, int value) {
        // For example, with flags 0x5 and feature 0x2, value 1 gives 0x7 and value 0 gives 0x5; a
        // feature mask with several bits sets or clears all of them.
        flags = value != 0 ? (flags | feature) : (flags & ~feature);
        return this;
    }

    @Override
    public Filter setVertex(String vertex) {
        vertexName = vertex;
        return this;
    }

    @Override
    public Filter putScalarFloat(String key, float value) {
        // All scalar setters share one map, storing boxed Float or Integer values or arrays, so a
        // key reused across these setters keeps only the last value.
        scalarValues.put(key,value);
        return this;
    }

    @Override
    public Filter putScalarInts(String key, int[] value) {
        scalarValues.put(key,value);
        return this;
    }

    @Override
    public Filter putScalarFloats(String key, float[] value) {
        scalarValues.put(key,value);
        return this;
    }

    @Override
    public Filter setMatrixUniform(String key, Matrix4f value) {
        // Stores the matrix's array as a one-element group. Like the other single-value setters,
        // it goes through addUniform with the flag false and replaces any group under the same
        // key.
        UniformValue[] values = { new UniformValue(value.getArray()) };
        return addUniform(key, values);
    }

    @Override
    public Filter setIntUniform(String key, int value) {
        UniformValue[] values = { new UniformValue(value) };
        return addUniform(key, values);
    }

    /**
     * Passes false as replace, so groups made by the single-value setters are written with the
     * flag false.
     */
    public Filter addUniform(String key, UniformValue[] values) {
        return setUniformValues(key,values,false);
    }

    @Override
    public Filter setArrayUniform(String key, float weight, int count, String[] names) {
        arrayUniforms.put(key, new ArrayUniform(weight, count, names));
        return this;
    }

    @Override
    public Filter clearArrayUniforms() {
        arrayUniforms.clear();
        return this;
    }

    @Override
    public Filter clearScalars() {
        scalarValues.clear();
        return this;
    }

    @Override
    public Filter setFloatUniform(String key, float[] data) {
        UniformValue[] values = { new UniformValue(data) };
        return addUniform(key, values);
    }

    @Override
    public Filter setUniformValues(String key, UniformValue[] values, boolean replace) {
        // Null or empty values are ignored and any existing group under key stays. Otherwise the
        // new group replaces the old one whatever replace says, since replace only becomes the
        // group's flag.
        if (values != null && values.length > 0)
            groups.put(key, new UniformGroup(replace, values));
        return this;
    }

    @Override
    public Filter setTextureNames(String[] names) {
        // Null or empty names clear textures, so getTextureNames then returns null and
        // writeTextures writes -1.
        if (names != null && names.length > 0) {
            textures = new TextureResource[names.length];
            int i = 0;
            for (String name : names)
                textures[i++] = new TextureResource(name);
        } else {
            textures = null;
        }
        return this;
    }

    @Override
    public Filter setTextures(TextureResource[] textures) {
        // Stores the given array itself, so later changes to that array show here.
        this.textures = textures;
        return this;
    }

    @Override
    public Filter setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public Filter setDuration(float time) {
        this.duration = time;
        return this;
    }

    @Override
    public Filter setSubtype(String type) {
        subtype = type;
        return this;
    }

    @Override
    public Filter setCategory(String category) {
        this.category = category;
        return this;
    }

    @Override
    public Filter setLeadingEffects(List<Filter> leading) {
        // Both effect lists are kept by reference, and toBytes reads whatever they hold when it is
        // called.
        leadingEffects = leading;
        return this;
    }

    @Override
    public Filter setTrailingEffects(List<Filter> trailing) {
        trailingEffects = trailing;
        return this;
    }

    @Override
    public Filter setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public float[] getFloatArray(String key) {
        return floatArrays.get(key);
    }

    @Override
    public Filter setFloatArray(String key, float[] data) {
        floatArrays.put(key, data);
        return this;
    }

    @Override
    public TextureResource[] getTextures() {
        return textures;
    }

    @Override
    public Filter putScalarInt(String key, int value) {
        scalarValues.put(key,value);
        return this;
    }

}
