/*
 * Lets callers read timing in seconds, speed and shader uniform parameters the same way from an
 * effect or from a key frame.
 */
package com.alvaza.models.internal;

import com.alvaza.models.UniformParam;

import java.util.ArrayList;

/**
 * An effect's timing and shader parameters, as an effect or one of its key frames gives them.
 */
public interface EffectSource {

    /** Seconds. */
    float getDuration();

    float getSpeed();

    ArrayList<UniformParam> getUniformParamList();
}
