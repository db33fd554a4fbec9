package net.pelvovik.demo.beats.listener;

import java.util.ArrayList;

import net.pelvovik.model.AnimInfo;

/** Receives the animations picked at random for the clips. */
public interface OnAnimListener {

    void randomAnimList(ArrayList<AnimInfo> animConfigs);
}
