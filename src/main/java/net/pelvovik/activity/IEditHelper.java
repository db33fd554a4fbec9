package net.pelvovik.activity;

import java.util.ArrayList;

import net.pelvovik.handler.edit.EditDataHandler;

/**
 * What the main editor asks of its helper for the timeline: the beat points ("cai dian") drawn on the thumbnail track.
 */
public interface IEditHelper {

    /** The beat points (seconds on the timeline) of the project's music, in time order. */
    ArrayList<Float> onCaiDian(EditDataHandler handler);
}
