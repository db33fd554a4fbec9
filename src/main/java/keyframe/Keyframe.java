/*
 * Plain mutable record of one animation key: a start value, an end value and the frame span
 * between them. A sentinel span marks a value that stays fixed for the whole template.
 */
package keyframe;

/**
 * One key of an animated value of an AE template: the value from startFrame on, and the value it
 * moves to by endFrame. Frames are the template's own frame numbers; the AE tools move them in
 * place, so they are not final.
 */
public class Keyframe<T> {
    /** Start and end frame of a value that never changes. */
    public static final float ALWAYS_START = -Float.MAX_VALUE;
    /**
     * Paired with ALWAYS_START so that isStatic can test with exact equality. A key made with any
     * other frames is never static, even when value equals endValue.
     */
    public static final float ALWAYS_END = Float.MAX_VALUE;

    public T value;
    public T endValue;
    public float startFrame;
    public float endFrame;

    public Keyframe(T value, T endValue, float startFrame, float endFrame) {
        this.value = value;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A value that holds for the whole template. */
    public Keyframe(T value) {
        this(value, value, ALWAYS_START, ALWAYS_END);
    }

    public boolean isStatic() {
        return startFrame == ALWAYS_START && endFrame == ALWAYS_END;
    }

    @Override
    public String toString() {
        return "Keyframe{value=" + value + ", endValue=" + endValue + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame + '}';
    }
}
