/*
 * Wraps ObjectPool so that acquire and release each run while holding the public lock object,
 * which callers may also synchronize on.
 */
package app.timeline;

public class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int capacity) {
        super(capacity);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
