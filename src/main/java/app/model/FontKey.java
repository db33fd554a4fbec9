/*
 * A mutable pair with value equality, so one instance can be refilled through set and used to look
 * up a hash map.
 */
package app.model;

import java.util.Objects;

/** A two-part key of the font cache (a font family and a style), reusable for look-ups. */
public class FontKey<T> {
    public T first;
    public T second;

    public FontKey() {
    }

    public FontKey(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public FontKey<T> set(T first, T second) {
        // Refill only keys used for look-ups; changing a key already stored in a map changes its
        // hash.
        this.first = first;
        this.second = second;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontKey)) {
            return false;
        }
        FontKey<?> other = (FontKey<?>) o;
        // Objects.equals lets a null part match a null part.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
