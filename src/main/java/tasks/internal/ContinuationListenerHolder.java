/*
 * Pairs a Continuation with the Executor and CompletionSink used when a task completes. onComplete
 * does no work on the calling thread: it wraps this holder and the finished task in an
 * ImageAssetDelegate and hands that to the executor. The static accessors expose the sink and
 * continuation to code holding the holder. Cancelling is not supported.
 */
package tasks.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Holder for a {@link Continuation} and the {@link Executor} that runs it on task completion.
 */
public final class ContinuationListenerHolder implements CompletionListener {
  public final Executor executor;
  public final Continuation continuation;
  public final CompletionSink sink;

  /** Constructor. */
  public ContinuationListenerHolder(
      @NonNull Executor executor, @NonNull Continuation continuation, @NonNull CompletionSink sink) {
    this.executor = executor;
    this.continuation = continuation;
    this.sink = sink;
  }

  public static CompletionSink getSink(ContinuationListenerHolder holder) {
    return holder.sink;
  }

  public static Continuation getContinuation(ContinuationListenerHolder holder) {
    return holder.continuation;
  }

  @Override // tasks.internal.CompletionListener
  public final void onComplete(@NonNull Task task) {
    ImageAssetDelegate runnable = new ImageAssetDelegate(this, task);
    executor.execute(runnable);
  }

  @Override // tasks.internal.CompletionListener
  public final void cancel() {
    throw new UnsupportedOperationException();
  }
}
