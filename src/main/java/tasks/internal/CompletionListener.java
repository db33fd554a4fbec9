package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/** Interface for listeners that need to be completed. */
public interface CompletionListener<TResult> {

  /**
   * Receives the completed task, and ListenerQueue.drain calls it.
   */
  void onComplete(@NonNull Task result);

  /**
   * Detaches the listener. Some implementations throw instead.
   */
  void cancel();
}
