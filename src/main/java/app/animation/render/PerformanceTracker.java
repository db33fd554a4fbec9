/*
 * Holds one on-off flag for render-time tracking, false until setEnabled is called; it measures
 * nothing itself.
 */
package app.animation.render;

/**
 * Whether a composition's render times are tracked (the drawer turns it on when it reuses the
 * composition).
 */
public class PerformanceTracker {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
