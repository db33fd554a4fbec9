package app.gesture;

/**
 * Declares an empty interface with no methods or constants to implement.
 */
public interface GestureTag {
}
