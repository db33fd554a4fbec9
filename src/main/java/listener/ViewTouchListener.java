/*
 * Each raw touch phase forwards by default to a second name; for example, onActionUp calls
 * onTouchRelease. Overriding a first name without calling the second cuts the second off.
 * onSeekToProgress does nothing unless overridden.
 */
package listener;

/**
 * Touch phases of a scroll view that the user drags. Each phase has two names: a listener
 * overrides the one it likes, and a call to the first reaches the second.
 */
public interface ViewTouchListener {
    default void onActionDown() {
        onTouchDown();
    }

    default void onTouchDown() {
    }

    default void onActionMove() {
        onTouchMove();
    }

    default void onTouchMove() {
    }

    default void onActionUp() {
        onTouchRelease();
    }

    default void onTouchRelease() {
    }

    /** Asks the listener to seek the player to the timeline's progress. */
    default void onSeekToProgress() {
    }
}
