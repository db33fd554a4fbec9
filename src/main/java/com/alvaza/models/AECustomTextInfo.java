/*
 * Holds one immutable pair of a template text and its end time; both are set once in the
 * constructor and only read afterwards.
 */
package com.alvaza.models;

/**
 * A text the user puts into an AE template, with the time (seconds) it should last until.
 */
public class AECustomTextInfo {
    private final String text;
    private final float endTime;

    public AECustomTextInfo(String text, float endTime) {
        this.text = text;
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public float getEndTime() {
        return endTime;
    }
}
