/*
 * Keeps a mutable start and end frame for one text's visible span; the setters accept any values,
 * so nothing here keeps start at or below end.
 */
package com.alvaza.models;

/**
 * The frames (start to end) in which a replaceable text of an AE template shows.
 */
public class AETextFocusTimeLine {
    private float startFrame;
    private float endFrame;

    public AETextFocusTimeLine(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(float startFrame) {
        this.startFrame = startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(float endFrame) {
        this.endFrame = endFrame;
    }
}
