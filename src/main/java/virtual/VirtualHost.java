/*
 * These two methods are the helpers' only route to the timeline: an anchor visual for each layer
 * type, and the preview view to draw on.
 */
package virtual;

import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.VisualM;

/**
 * What the picture-in-picture and caption helpers ask of the timeline they work on: the visual to
 * insert after for a kind of layer, and the preview view.
 */
public interface VirtualHost {

    /** The visual that a new object of the given layer type goes after (null: none yet). */
    VisualM getInsertAt(int type);

    BaseVirtualView<?> getVirtualView();
}
