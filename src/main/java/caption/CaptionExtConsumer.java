package caption;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.EditorRefresher;

/**
 * Where a caption's visuals go: the preview's playback session, or the group of the scene the
 * caption is tied to.
 */
public interface CaptionExtConsumer extends EditorRefresher {

    /** Adds the visual; fitting lays it out to its place. */
    boolean applyVisual(VisualM visual, boolean fitting);

    /**
     * Puts toVisual in, next to fromVisual (null: at the end), replacing the visual of the same id
     * if there is one.
     */
    boolean applyTransition(VisualM toVisual, VisualM fromVisual, boolean allowTransition, boolean fitting);

    /** Takes the visual off again. */
    boolean removeVisual(VisualM visual);
}
