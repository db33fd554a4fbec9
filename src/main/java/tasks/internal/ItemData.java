/*
 * Runnable that hands a finished task to the listener its holder keeps at the moment it runs, not
 * when the runnable was made.
 */
package tasks.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Calls the holder's listener with the completed task, unless the listener was cancelled meanwhile. */
public final class ItemData implements Runnable {
    public final OnCompleteListenerHolder holder;
    public final Task task;

    public ItemData(OnCompleteListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        // The listener is read and called while holding the holder's lock, so nothing else holding
        // that lock can change it between the null check and the call.
        synchronized (OnCompleteListenerHolder.getLock(holder)) {
            OnCompleteListener listener = OnCompleteListenerHolder.getListener(holder);
            if (listener != null) {
                listener.onComplete(task);
            }
        }
    }
}
