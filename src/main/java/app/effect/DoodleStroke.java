/*
 * Holds a path and paint pair. The getters hand out the stored objects themselves, so changes
 * through them alter the stroke.
 */
package app.effect;

import android.graphics.Paint;
import android.graphics.Path;

/** One stroke drawn on a photo: its path and the paint it was drawn with. */
public class DoodleStroke {
    private final Path path;
    private final Paint paint;

    public DoodleStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    /** A copy that shares nothing with the stroke. */
    public DoodleStroke(DoodleStroke other) {
        // The copy constructors of Path and Paint are used, so later edits to either stroke leave
        // the other alone.
        this(new Path(other.path), new Paint(other.paint));
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Empties the path; the stroke draws nothing after. */
    public void release() {
        // Only the path is cleared; the paint stays usable.
        path.reset();
    }
}
