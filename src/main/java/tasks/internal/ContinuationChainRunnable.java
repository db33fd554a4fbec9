package tasks.internal;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

/**
 * Runnable that signals completion to a continuation chain (Either through a proxying {@link
 * Task} or directly to a {@link CompletionSink}).
 */
public final class ContinuationChainRunnable implements Runnable {
  public final SuccessContinuationListener listener;
  public final Task task;

  /** Constructor. */
  public ContinuationChainRunnable(SuccessContinuationListener listener, Task task) {
    this.listener = listener;
    this.task = task;
  }

  @Override
  public final void run() {
    Task proxy;
    try {
      // Run the continuation on the task's result.
      proxy = SuccessContinuationListener.getContinuation(listener).then(task.getResult());
    } catch (RuntimeExecutionException e) {
      if (e.getCause() instanceof Exception) {
        listener.onFailure((Exception) e.getCause());
      } else {
        listener.onFailure(e);
      }
      return;
    } catch (CancellationException e) {
      listener.onCanceled();
      return;
    } catch (Exception e) {
      listener.onFailure(e);
      return;
    }
    // Returning here without this call would leave the sink never completed, so a null proxy is
    // reported as a failure.
    if (proxy == null) {
      listener.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }
    // Forward the outcome of the returned task to the listener.
    proxy.addOnSuccessListener((java.util.concurrent.Executor) Runnable::run, listener);
    proxy.addOnFailureListener((java.util.concurrent.Executor) Runnable::run, listener);
    proxy.addOnCanceledListener((java.util.concurrent.Executor) Runnable::run, listener);
  }
}
