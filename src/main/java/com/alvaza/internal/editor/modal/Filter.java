/*
 * Describes the contract of a shader filter: identity and labels, duration, shader sources and
 * script, uniform values of several types addressed by string key, texture names and resources,
 * the filters around it, engine features, and a byte form for the engine. Every setter returns a
 * Filter, so settings can be chained in one expression. Uniform values come in several typed
 * families (matrix, int, float array, UniformValue arrays, array uniforms, scalars), each with its
 * own getters or setters, and scalars and array uniforms each have a clear method. toBytes is the
 * only way the settings leave as a single value.
 */
package com.alvaza.internal.editor.modal;

import android.renderscript.Matrix4f;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;

import java.util.List;

/**
 * A shader filter as the editor registers it: its name and kind, shader, uniforms, textures, and
 * the filters it runs after and before.
 */
public interface Filter {

    int getId();

    float getDuration();

    Filter setDuration(float time);

    String getName();

    Filter setName(String name);

    String getSubtype();

    Filter setSubtype(String type);

    String getCategory();

    Filter setCategory(String category);

    String getLabel();

    Filter setLabel(String label);

    /** The shader source (or file). */
    String getVertex();

    Filter setVertex(String vertex);

    Filter setIntensity(float intensity);

    Filter setFlags(int effectType, int entityType);

    Matrix4f getMatrixUniform(String key);

    Filter setMatrixUniform(String key, Matrix4f value);

    int getIntUniform(String key);

    Filter setIntUniform(String key, int value);

    float[] getFloatUniform(String key);

    Filter setFloatUniform(String key, float[] data);

    UniformValue[] getUniformValues(String key);

    Filter setUniformValues(String key, UniformValue[] values, boolean replace);

    Filter setArrayUniform(String key, float weight, int count, String[] names);

    Filter clearArrayUniforms();

    Filter putScalarFloat(String key, float value);

    Filter putScalarInt(String key, int value);

    Filter putScalarInts(String key, int[] value);

    Filter putScalarFloats(String key, float[] value);

    Filter clearScalars();

    float[] getFloatArray(String key);

    Filter setFloatArray(String key, float[] data);

    String[] getTextureNames();

    Filter setTextureNames(String[] names);

    TextureResource[] getTextures();

    Filter setTextures(TextureResource[] textures);

    Filter setLeadingEffects(List<Filter> leading);

    Filter setTrailingEffects(List<Filter> trailing);

    /** The filter's settings as bytes for the engine. */
    byte[] toBytes();

    /** The script (shader program text) the filter runs. */
    Filter setScript(String script);

    String getScript();

    /** The fragment shader source. */
    Filter setFragmentShader(String glsl);

    String getFragmentShader();

    /** The 3D animation configuration file of the filter. */
    Filter set3DAnimConfig(String path);

    String get3DAnimConfig();

    /** The scale of the intermediate picture the filter renders into. */
    Filter setBufferImageScale(float scale);

    /** Sets an engine feature flag (8: texture repeat mode, 128: legacy coordinates). */
    Filter setFeature(int feature, int value);
}
