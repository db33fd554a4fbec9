/*
 * Runs a SuccessContinuation when a task completes and feeds the outcome into a CompletionSink.
 * onComplete posts a ContinuationChainRunnable to the executor. That runnable calls the
 * continuation with the task's result and reports failure or cancellation back here. Otherwise it
 * attaches this object as success, failure and cancel listener to the task the continuation
 * returns. Each listener callback forwards one outcome to the sink, so the sink ends with that
 * task's result, exception or cancellation.
 */
package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Listener that implements signaling from a continuation chain (Either through a proxying {@link
 * Task} or directly to a {@link CompletionSink}).
 */
public final class SuccessContinuationListener<TResult, TContinuationResult>
    implements OnSuccessListener<TContinuationResult>,
        OnFailureListener,
        OnCanceledListener,
        CompletionListener {
  public final Executor executor;
  public final SuccessContinuation continuation;
  public final CompletionSink sink;

  /** Constructor. */
  public SuccessContinuationListener(
      @NonNull Executor executor,
      /** Should not return null tasks */
      @NonNull SuccessContinuation continuation,
      @NonNull CompletionSink sink) {
    this.executor = executor;
    this.continuation = continuation;
    this.sink = sink;
  }

  /**
   * Static accessor that ContinuationChainRunnable uses to reach the continuation it invokes.
   */
  public static SuccessContinuation getContinuation(SuccessContinuationListener listener) {
    return listener.continuation;
  }

  @Override // tasks.internal.CompletionListener
  public final void onComplete(@NonNull Task task) {
    ContinuationChainRunnable runnable = new ContinuationChainRunnable(this, task);
    executor.execute(runnable);
  }

  @Override // com.google.android.gms.tasks.OnCanceledListener
  public final void onCanceled() {
    // Also reached directly when reading the source task's result throws CancellationException.
    sink.setCanceled();
  }

  @Override // com.google.android.gms.tasks.OnFailureListener
  public final void onFailure(@NonNull Exception e) {
    sink.setException(e);
  }

  @Override // com.google.android.gms.tasks.OnSuccessListener
  public final void onSuccess(TContinuationResult result) {
    sink.setResult(result);
  }

  @Override // tasks.internal.CompletionListener
  public final void cancel() {
    throw new UnsupportedOperationException();
  }
}
