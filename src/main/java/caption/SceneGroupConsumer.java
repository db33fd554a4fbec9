/*
 * Sends an extended caption's visuals into one scene's MGroup instead of the preview session.
 * allowTransition is ignored, and a null group makes every call return false and refresh do
 * nothing.
 */
package caption;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

/**
 * A caption drawn inside one scene: its visuals become children of the scene's group.
 */
public class SceneGroupConsumer implements CaptionExtConsumer {
    private final MGroup group;

    public SceneGroupConsumer(MGroup group) {
        this.group = group;
    }

    @Override
    public boolean applyVisual(VisualM visual, boolean fitting) {
        return group != null && group.addChild(visual, fitting);
    }

    @Override
    public boolean applyTransition(VisualM toVisual, VisualM fromVisual, boolean allowTransition, boolean fitting) {
        // fromVisual is the anchor the new child follows.
        return group != null && group.addChildAfter(toVisual, fromVisual, fitting);
    }

    @Override
    public boolean removeVisual(VisualM visual) {
        return group != null && group.removeChild(visual);
    }

    /** Marks the group changed, so the engine lays it out again. */
    @Override
    public void refresh() {
        if (group != null) {
            group.markDirty();
        }
    }
}
