package animation;

/** An object that makes a copy of itself, independent of the original. */
public interface Copyable<T> extends common.Copyable<T> {
}
