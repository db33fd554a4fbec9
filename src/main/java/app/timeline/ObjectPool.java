/*
 * Fixed-capacity stack pool. release pushes an instance onto the array and acquire pops the most
 * recently released one, returning null when the pool is empty. hashIndex mirrors the stored
 * non-null items by hashCode, so containsItem can reject a repeat release without scanning; null
 * items are found by a linear scan instead.
 */
package app.timeline;

import android.util.SparseArray;

import com.alvaza.utils.Log;

public class ObjectPool<T> {

    /**
     * Slots from 0 to size-1 hold pooled objects; slots from size upward are null.
     */
    public final Object[] items;
    public int size;
    public final SparseArray<T> hashIndex;

    public ObjectPool(final int size) {
        super();
        if (size <= 0) {
            throw new IllegalArgumentException(
                    "The max pool size must be > 0");
        }
        this.items = new Object[size];
        hashIndex = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public T acquire() {
        final int lastPosition = size - 1;
        if (lastPosition >= 0) {
            final Object o = items[lastPosition];
            // The slot is cleared so the pool holds no reference to an object it has handed out.
            items[lastPosition] = null;
            size--;
            if (o != null) {
                hashIndex.remove(o.hashCode());
            }
            return (T) o;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public boolean release(final T instance) {
        boolean result = false;
        if (containsItem(instance)) {
            Log.e("AlvaZa", "Already in the pool!");
            return false;
        }
        // When the pool is full, the instance is not stored and false is returned.
        if (size < items.length) {
            result = true;
            items[size] = (T) instance;
            size++;
            if (instance != null) {
                hashIndex.put(instance.hashCode(), instance);
            }
        }
        return result;
    }

    public final boolean containsItem(final T instance) {
        if (instance == null) {
            for (int i = 0; i < size; i++) {
                if (items[i] == null) {
                    return true;
                }
            }
        } else {
            final Object data = hashIndex.get(instance.hashCode());
            return data != null;
        }
        return false;
    }
}
