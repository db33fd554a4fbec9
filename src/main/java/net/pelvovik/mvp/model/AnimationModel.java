/*
 * Hands an animation to TemplateUtils.registeredAnim and returns its answer. A null info gives
 * false without making the call.
 */
package net.pelvovik.mvp.model;

import android.content.Context;

import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.template.TemplateUtils;

/**
 * Registers downloaded text and clip animations with the engine.
 */
public class AnimationModel {

    private final Context mContext;

    public AnimationModel(Context context) {
        mContext = context;
    }

    /** Registers the animation's files; returns whether the engine took it. */
    public boolean registered(AnimInfo info) {
        return info != null && TemplateUtils.registeredAnim(info);
    }
}
