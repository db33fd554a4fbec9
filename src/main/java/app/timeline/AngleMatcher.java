package app.timeline;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;

/** Turns a clip's group the way the clip is shown. */
public final class AngleMatcher {
    private AngleMatcher() {
    }

    /** The group takes the clip's show angle (degrees) for its whole length. */
    public static void apply(MediaObject media, MGroup group, int durationMs) {
        if (media == null || group == null) {
            return;
        }
        group.setRotation(media.getShowAngle());
    }
}
