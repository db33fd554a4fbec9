/*
 * Keeps a registry of effect controllers keyed by the hashCode of the object they were created
 * for. getOrCreate builds a controller through the subclass's createController and caches it. The
 * same stored object is returned as CTRL and, through its ControllerProvider, reached as a
 * ResourceController. Position, recording-state, speed and rewind calls are forwarded to every
 * cached controller. All access is synchronized on the manager, so adding, removing and
 * broadcasting don't interleave.
 */
package com.alvaza.recorder;

import android.util.SparseArray;

import effects.EffectController;

import java.io.IOException;

/**
 * T is the key object, TEX the stored provider and CTRL the returned controller type; each created
 * object must be usable as both TEX and CTRL.
 */
abstract class EffectManagerBase<T, TEX extends ResourceController.ControllerProvider, CTRL> implements EffectController{
    /**
     * Keyed by T.hashCode(), so two keys with the same hash share one slot.
     */
    private SparseArray<TEX> controllers;
    final RecorderPreviewUtil previewUtil;

    public abstract CTRL createController(T t) throws IOException;

    /**
     * Entries that hold null are skipped in this loop.
     */
    public synchronized void updatePosition(long timestamp) {
        for (int i = 0; i < controllers.size(); i++) {
            ResourceController.ControllerProvider controller = controllers.valueAt(i);
            if (controller != null) {
                controller.get().updatePosition(timestamp);
            }
        }
    }

    public EffectManagerBase(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        this.controllers = new SparseArray<>();
    }

    public synchronized boolean removeController(T t) {
        if (t == null) {
            return false;
        }
        // The entry is removed before its controller is released, so it can't be reached again
        // afterwards.
        ResourceController.ControllerProvider controller = controllers.get(t.hashCode());
        if (controller != null) {
            controllers.remove(t.hashCode());
            controller.get().release();
            return true;
        }
        return false;
    }

    public synchronized CTRL getOrCreate(T t) {
        if (t == null) {
            return null;
        }
        TEX controller = controllers.get(t.hashCode());
        if (controller != null) {
            return (CTRL) controller;
        }
        try {
            // The unchecked cast can't be checked at runtime, so a created object that isn't a TEX
            // only fails when it is later used as one.
            controller = (TEX) createController(t);
        } catch (IOException e) {
            // Nothing is cached on failure, so a later call for the same key tries again.
            return null;
        }
        controllers.put(t.hashCode(), controller);
        return (CTRL) controller;
    }

    public synchronized boolean clearControllers() {
        boolean ret = controllers.size() > 0;
        for (int i = 0; i < controllers.size(); i++) {
            ResourceController.ControllerProvider controller = controllers.valueAt(i);
            controller.get().release();
        }
        controllers.clear();
        return ret;
    }

    public synchronized void reset() {
        for (int i = 0; i < controllers.size(); i++) {
            ResourceController.ControllerProvider controller = controllers.valueAt(i);
            controller.get().rewind();
        }
    }

    @Override
    public synchronized void updateRecording(boolean recording, boolean started) {
        for (int i = 0; i < controllers.size(); i++) {
            ResourceController.ControllerProvider controller = controllers.valueAt(i);
            controller.get().updateRecording(recording, started);
        }
    }

    @Override
    public synchronized void setSpeed(double speed) {
        for (int i = 0; i < controllers.size(); i++) {
            ResourceController.ControllerProvider controller = controllers.valueAt(i);
            controller.get().setSpeed(speed);
        }
    }
}
