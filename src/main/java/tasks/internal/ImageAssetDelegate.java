/*
 * When run after the task has finished, it checks for a cancel first. Otherwise it calls the
 * holder's continuation with the task and routes the outcome to the holder's sink.
 */
package tasks.internal;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

/**
 * Runs a continuation on a completed task and gives its result, failure or cancel to the sink of
 * the holder.
 */
public final class ImageAssetDelegate implements Runnable {
    public final ContinuationListenerHolder holder;
    public final Task task;

    public ImageAssetDelegate(ContinuationListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        CompletionSink sink = ContinuationListenerHolder.getSink(holder);
        // A cancelled task never reaches the continuation; the sink is cancelled instead.
        if (task.isCanceled()) {
            sink.setCanceled();
            return;
        }
        try {
            Object result = ContinuationListenerHolder.getContinuation(holder).then(task);
            sink.setResult(result);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException wraps the failure of a task whose result was read.
            // Unwrapping it fails the sink with the original exception; if the cause is not an
            // Exception, the wrapper itself is used.
            if (e.getCause() instanceof Exception) {
                sink.setException((Exception) e.getCause());
            } else {
                sink.setException(e);
            }
        } catch (Exception e) {
            sink.setException(e);
        }
    }
}
