/*
 * Carries one session flag, background blur, which starts false and which clear sets back to
 * false.
 */
package com.alvaza.models.internal;

/**
 * Settings of an editor session that the timeline builders read while they lay scenes out.
 */
public class EditorConfig {
    private boolean backgroundBlur;

    public boolean isBackgroundBlur() {
        return backgroundBlur;
    }

    public void setBackgroundBlur(boolean blur) {
        backgroundBlur = blur;
    }

    /** Back to the defaults. */
    public void clear() {
        backgroundBlur = false;
    }
}
