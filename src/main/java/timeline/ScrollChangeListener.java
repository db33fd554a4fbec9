/*
 * Models three scroll phases (start, change and end), each as a chain of default methods. Every
 * name forwards to the next, and the last name does nothing. An override anywhere in a chain
 * receives the calls made to the names before it. Overriding an earlier name without calling on
 * cuts off the names after it.
 */
package timeline;

import android.view.View;

/**
 * Scroll phases of a timeline (start, change, end); userScroll is true while the user drags it.
 * Each phase has more than one name: a listener overrides the name it likes, and a call to the first
 * name of a phase reaches the others in turn.
 */
public interface ScrollChangeListener {
    default void onScrollStarted(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollStart(view, scrollX, scrollY, userScroll);
    }

    default void onScrollStart(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollBegin(view, scrollX, scrollY, userScroll);
    }

    default void onScrollBegin(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollStateChanged(view, scrollX, scrollY, userScroll);
    }

    /**
     * This is the end of the start chain. An override here receives calls to onScrollStarted,
     * onScrollStart and onScrollBegin.
     */
    default void onScrollStateChanged(View view, int scrollX, int scrollY, boolean userScroll) {
    }

    default void onScrollChanged(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollChange(view, scrollX, scrollY, userScroll);
    }

    default void onScrollChange(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollMove(view, scrollX, scrollY, userScroll);
    }

    default void onScrollMove(View view, int scrollX, int scrollY, boolean userScroll) {
    }

    default void onScrollSettled(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollEnd(view, scrollX, scrollY, userScroll);
    }

    default void onScrollEnd(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollEnded(view, scrollX, scrollY, userScroll);
    }

    default void onScrollEnded(View view, int scrollX, int scrollY, boolean userScroll) {
        onScrollStopped(view, scrollX, scrollY, userScroll);
    }

    default void onScrollStopped(View view, int scrollX, int scrollY, boolean userScroll) {
    }
}
