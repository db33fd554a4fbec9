/*
 * Declares the single callback that receives the loaded clip animations for the screen to assign.
 */
package net.pelvovik.demo.beats.listener;

import java.util.ArrayList;

import net.pelvovik.model.AnimInfo;

/** The clip animations are ready: the screen spreads them over the clips at random. */
public interface OnAnimListener {
    void randomAnimList(ArrayList<AnimInfo> animConfigs);
}
