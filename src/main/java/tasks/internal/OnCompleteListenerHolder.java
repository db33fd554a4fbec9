/*
 * Holds an OnCompleteListener and the Executor used to call it when a task finishes, whatever the
 * outcome. onComplete checks under the lock that the listener is still set, then posts an ItemData
 * runnable built from this holder and the task. cancel clears the listener under the same lock.
 */
package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Holder the {@link OnCompleteListener} and {@link Executor} for the runnable to call the listener
 * with the task result.
 */
public final class OnCompleteListenerHolder implements CompletionListener {
  public final Object lock = new Object();
  public final Executor executor;
  public OnCompleteListener listener;

  /** Constructor. */
  public OnCompleteListenerHolder(
      @NonNull Executor executor, @NonNull OnCompleteListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public static Object getLock(OnCompleteListenerHolder holder) {
    return holder.lock;
  }

  public static OnCompleteListener getListener(OnCompleteListenerHolder holder) {
    return holder.listener;
  }

  @Override // tasks.internal.CompletionListener
  public final void onComplete(@NonNull Task task) {
    // Reading the listener under the lock pairs with cancel, which nulls it under that lock; once
    // cancelled, later completions post nothing.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(
        new ItemData(this, task));
  }

  @Override // tasks.internal.CompletionListener
  public final void cancel() {
    synchronized (lock) {
      listener = null;
    }
  }
}
