/*
 * Holds an OnFailureListener and the Executor that calls it, reacting only to tasks that ended in
 * failure. onComplete drops successful and cancelled tasks, checks under the lock that the
 * listener is still set, then posts a FailureDispatchRunnable. That runnable takes the same lock
 * through getLock and rechecks getListener before calling onFailure.
 */
package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Holder the {@link OnFailureListener} and {@link Executor} for the runnable to call the
 * listener with the task failure.
 */
public final class OnFailureListenerHolder implements CompletionListener {
  public final Object lock = new Object();
  public final Executor executor;
  public OnFailureListener listener;

  /** Constructor. */
  public OnFailureListenerHolder(
      @NonNull Executor executor, @NonNull OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public static Object getLock(OnFailureListenerHolder holder) {
    return holder.lock;
  }

  public static OnFailureListener getListener(OnFailureListenerHolder holder) {
    return holder.listener;
  }

  @Override // tasks.internal.CompletionListener
  public final void onComplete(@NonNull Task task) {
    // A task that neither succeeded nor was cancelled counts as failed, so its exception is what
    // the runnable delivers.
    if (task.isSuccessful() || task.isCanceled()) {
      return;
    }
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(
        new FailureDispatchRunnable(
            this, task));
  }

  @Override // tasks.internal.CompletionListener
  public final void cancel() {
    synchronized (lock) {
      listener = null;
    }
  }
}
