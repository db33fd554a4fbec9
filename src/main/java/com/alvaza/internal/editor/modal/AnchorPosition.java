/*
 * Describes an animation anchor: the base class holds an animation kind, an interpolation mode and
 * a phase. It serializes them to bytes in a fixed order: the kind ordinal, then the mode ordinal,
 * then whatever the subclass writes in writeParams. DirectionalAnchor is an EXPAND anchor whose
 * fillPosition places a point relative to a clip rectangle, chosen by its Direction.
 */
package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.graphics.PointF;
import android.graphics.Rect;

public abstract class AnchorPosition {

    public AnchorPosition(VisualM.AnimationType2 kind, VisualM.Interpolator2 mode) {
        this.kind = kind;
        this.mode = mode;
        this.phase = 0;
    }

    public static final class DirectionalAnchor extends AnchorPosition {

        public DirectionalAnchor(VisualM.Interpolator2 mode) {
            super(VisualM.AnimationType2.EXPAND, mode);
        }

        public DirectionalAnchor(VisualM.Interpolator2 mode, Direction d, boolean in) {
            this(mode);
            this.direction = d;
            // Kept as an int of 1 or 0 because writeParams writes it to the buffer with writeInt.
            this.enabled = in ? 1 : 0;
        }

        public DirectionalAnchor(Direction d, boolean isIn) {
            this(VisualM.Interpolator2.LINER, d, isIn);
        }

        @Override
        public void writeParams(ParcelBuffer writer) {
            writer.writeInt(direction.ordinal());
            writer.writeInt(enabled);
        }

        private int enabled;
        private Direction direction;

        @Override
        public boolean fillPosition(PointF out, Rect clip, Rect visual) {
            // An empty clip returns false and leaves out unchanged.
            if (clip.isEmpty()) {
                return false;
            }
            // Only LEFT and RIGHT set a point; UP, DOWN and CENTER return true with out untouched.
            // For clip (100,0,300,200), LEFT gives x = 100, RIGHT gives x = 100 - 100 = 0, and
            // both give y = 100.
            if (direction == Direction.LEFT)
                out.x = clip.width() / 2f;
            else if (direction == Direction.RIGHT)
                out.x = clip.left - clip.width() / 2f;
            else
                return true;
            out.y = clip.height() / 2f;
            return true;
        }
    }

    public VisualM.Interpolator2 getMode() {
        return mode;
    }

    protected final VisualM.AnimationType2 kind;
    protected final VisualM.Interpolator2 mode;
    protected int phase;

    public abstract void writeParams(ParcelBuffer writer);

    /**
     * The buffer is released in finally, so it is freed even when writeParams throws.
     */
    public byte[] toBytes() {
        ParcelBuffer writer = null;
        try {
            writer = ParcelBuffer.create();
            writer.writeInt(kind.ordinal());
            writer.writeInt(mode.ordinal());
            writeParams(writer);
            return writer.marshall();
        } finally {
            if (writer != null)
                writer.release();
        }
    }

    public abstract boolean fillPosition(PointF out, Rect clip, Rect visual);

    public enum Direction {
        LEFT, UP, RIGHT, DOWN, CENTER;

        public static Direction valueOf(int value) {
            // Any ordinal outside the enum falls back to RIGHT, so -1 and 7 both give RIGHT.
            if (value >= 0 && value < values().length)
                return values()[value];
            return RIGHT;
        }

    }
}
