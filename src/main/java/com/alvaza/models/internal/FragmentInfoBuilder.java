/*
 * Builds an AEFragmentInfo from a parsed composition. The constructor reads the size and length.
 * applySettings rebuilds the layer list from recorder settings, turning each period from a share
 * of the length into seconds. copy keeps the same composition object and version and lets the base
 * class copy the rest.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;

import com.alvaza.models.AEFragmentInfo;

import java.util.List;
import java.util.Locale;

import app.animation.render.CompositionModel;

/**
 * The fragment info that AEFragmentUtils builds from a parsed AE template: the template's size and
 * length, and one layer per picture layer of the template. A layer whose name starts with
 * "Replaceable" is one the user fills (EDIT); the others are the template's own pictures.
 */
public class FragmentInfoBuilder extends AEFragmentData {
    private static final String EDIT_PREFIX = "replaceable";

    private final CompositionModel composition;
    private int version;

    public FragmentInfoBuilder(CompositionModel composition) {
        this.composition = composition;
        readSize();
    }

    private void readSize() {
        Rect bounds = composition.getBounds();
        if (bounds != null) {
            // Without bounds, the size keeps whatever it was before.
            setSize(bounds.width(), bounds.height());
        }
        // Milliseconds to seconds: 4500 ms gives 4.5.
        setDuration(composition.getDurationMs() / 1000f);
    }

    /**
     * Fills the layers from the picture layers found in the template (their periods are shares 0
     * to 1 of it, turned into seconds here), after the composition's length has been settled.
     */
    public void applySettings(List<RecorderSettings> settings, int version) {
        this.version = version;
        // Reads the length again first, because every period below is scaled by it.
        readSize();
        layers.clear();
        for (RecorderSettings s : settings) {
            String name = s.getName() == null ? "" : s.getName();
            // The name is compared in lowercase with Locale.ROOT, so "Replaceable" and
            // "REPLACEABLE" both count as EDIT on any device locale. A null name becomes "" and
            // counts as OTHER.
            LayerType type = name.toLowerCase(Locale.ROOT).startsWith(EDIT_PREFIX) ? LayerType.EDIT : LayerType.OTHER;
            LayerInfo info = new LayerInfo(name, s.getRefId(), type);
            info.setAspectRatio(s.getAspectRatio());
            float start = Float.MAX_VALUE;
            float end = 0f;
            for (AEFragmentInfo.TimeLine line : s.getTimeLine()) {
                // A share of 0.25 to 0.5 on an 8 s template becomes 2 to 4 s.
                TimeLine seconds = new TimeLine(line.getStart() * duration, line.getEnd() * duration);
                info.getTimeLines().add(seconds);
                start = Math.min(start, seconds.getStart());
                end = Math.max(end, seconds.getEnd());
            }
            // The layer spans from its earliest start to its latest end; a layer with no periods
            // gets 0 to 0.
            info.setTime(start == Float.MAX_VALUE ? 0f : start, end);
            layers.add(info);
        }
    }

    /** The template's format version. */
    public int getVersion() {
        return version;
    }

    /** The parsed template this info was built from. */
    public CompositionModel getComposition() {
        return composition;
    }

    @Override
    public AEFragmentInfo copy() {
        FragmentInfoBuilder copy = new FragmentInfoBuilder(composition);
        copy.version = version;
        copyTo(copy);
        return copy;
    }
}
