/*
 * The task is bound at construction to the token of its own CancellationTokenSource, so
 * setCanceled works by cancelling that token rather than through the completion source.
 */
package tasks.internal;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The task that a continuation chain completes: it gets a result, a failure or a cancel, and only
 * the first of them counts.
 */
public final class CompletionSink {
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>(cancellation.getToken());

    public Task<Object> getTask() {
        return source.getTask();
    }

    public void setResult(Object result) {
        // trySetResult and trySetException do nothing when the task is already complete, so a late
        // or second call is ignored instead of throwing.
        source.trySetResult(result);
    }

    public void setException(Exception e) {
        source.trySetException(e);
    }

    public void setCanceled() {
        cancellation.cancel();
    }
}
