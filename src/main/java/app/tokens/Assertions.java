/*
 * One guard that throws an IllegalStateException with no message when its condition is false.
 */
package app.tokens;

/**
 * Checks of a caller's state.
 */
public final class Assertions {

    private Assertions() {
    }

    /** @throws IllegalStateException when {@code expression} is false */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
