package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queue and invoke {@link CompletionListener} instances when {@link Task} completes.
 */
public final class ListenerQueue {
  public final Object lock = new Object();
  /**
   * The queue is created on the first enqueue. While it is null, drain does nothing.
   */
  public Queue<CompletionListener> queue;
  public boolean draining;

  /** Add a {@link CompletionListener} to the queue of listeners. */
  public final void enqueue(@NonNull CompletionListener listener) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<CompletionListener>();
      }
      queue.add(listener);
    }
  }

  /** Dispatch the result of a completed {@link Task} to all listeners currently in the queue. */
  public final void drain(@NonNull Task task) {
    synchronized (lock) {
      // Only one thread drains at a time. A concurrent or re-entrant drain returns at once, and
      // the active loop polls the listeners it would have handled.
      if (queue == null || draining) {
        return;
      }
      draining = true;
    }
    while (true) {
      CompletionListener listener;
      synchronized (lock) {
        listener = (CompletionListener) queue.poll();
        if (listener == null) {
          draining = false;
          return;
        }
      }
      // Listeners are called outside the lock, so they can enqueue more without blocking.
      listener.onComplete(task);
    }
  }
}
