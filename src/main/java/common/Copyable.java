/*
 * copy returns a new T, and the type parameter lets implementers declare their own type as the
 * result.
 */
package common;

/** An object that makes a copy of itself, independent of the original. */
public interface Copyable<T> {
    T copy();
}
