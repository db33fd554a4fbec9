/*
 * Exercises the task plumbing with two executors: a queuing one that runs posted work only when
 * told, so a test can see what was scheduled, and a direct one that runs work inline.
 * ListenerQueue holds listeners until drain gives them the finished task. Each listener posts its
 * step to its executor, and the outcome lands in a CompletionSink, whose task the asserts read.
 * The tests cover results, failures, a null or throwing continuation, cancellation, a cancelled
 * failure listener and an Error thrown by a callable.
 */
package tasks.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's tasks API: listeners wait in a queue until a task completes, then continuations run on their
 * executor and hand the outcome on to the next task of the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuationChainTest {

    /** Runs each posted runnable when asked, so the test sees what was scheduled. */
    private static final class QueuedExecutor implements Executor {
        final List<Runnable> posted = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            posted.add(command);
        }

        /**
         * Takes from the front until the list is empty, so work runs in posting order and anything
         * posted while running also runs.
         */
        void runAll() {
            while (!posted.isEmpty()) {
                posted.remove(0).run();
            }
        }
    }

    @Test
    public void queuedContinuationsRunOnTheirExecutorAndCompleteTheChain() {
        QueuedExecutor executor = new QueuedExecutor();
        CompletionSink lengthSink = new CompletionSink();
        CompletionSink upperSink = new CompletionSink();
        ListenerQueue queue = new ListenerQueue();
        // Returns a task holding the text's length, which is then passed on to lengthSink.
        queue.enqueue(new SuccessContinuationListener<String, Integer>(executor,
                text -> Tasks.forResult(((String) text).length()), lengthSink));
        // Returns a plain value, the finished task's text in upper case, for upperSink.
        queue.enqueue(new ContinuationListenerHolder(executor,
                done -> ((String) done.getResult()).toUpperCase(), upperSink));

        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("clip");
        // drain only posts: 2 runnables wait, and no sink is complete until runAll.
        queue.drain(source.getTask());
        assertEquals(2, executor.posted.size());
        assertFalse(lengthSink.getTask().isComplete());

        executor.runAll();
        // "clip" has length 4 and upper-cases to "CLIP".
        assertEquals(4, lengthSink.getTask().getResult());
        assertEquals("CLIP", upperSink.getTask().getResult());

        // The queue was emptied: draining again calls nobody.
        queue.drain(source.getTask());
        assertTrue(executor.posted.isEmpty());
    }

    @Test
    public void aFailedTaskSkipsTheSuccessContinuationAndPassesItsCauseOn() {
        // Runs work at once on the calling thread, so each sink is settled by the time onComplete
        // returns.
        Executor now = Runnable::run;
        IOException cause = new IOException("no network");
        boolean[] ran = {false};
        CompletionSink sink = new CompletionSink();
        new SuccessContinuationListener<String, String>(now, text -> {
            ran[0] = true;
            return Tasks.forResult(text);
        }, sink).onComplete(Tasks.forException(cause));
        // The continuation was never called, and the sink holds the very exception of the failed
        // task.
        assertFalse(ran[0]);
        assertSame(cause, sink.getTask().getException());

        // A continuation that hands back no task fails the chain instead of leaving it pending.
        CompletionSink nullSink = new CompletionSink();
        new SuccessContinuationListener<String, String>(now, text -> null, nullSink)
                .onComplete(Tasks.forResult("x"));
        assertTrue(nullSink.getTask().getException() instanceof NullPointerException);

        // A continuation's own failure reaches the sink; a wrapped one is unwrapped to its cause.
        CompletionSink thrownSink = new CompletionSink();
        new ContinuationListenerHolder(now, done -> {
            throw new RuntimeExecutionException(cause);
        }, thrownSink).onComplete(Tasks.forResult("x"));
        assertSame(cause, thrownSink.getTask().getException());
    }

    @Test
    public void aCancelledTaskCancelsTheChainAndALaterResultDoesNotCount() {
        Task<String> cancelled = Tasks.forCanceled();
        CompletionSink sink = new CompletionSink();
        new ContinuationListenerHolder(Runnable::run, done -> "never", sink).onComplete(cancelled);
        // The cancel is delivered on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sink.getTask().isCanceled());
        // setResult on a cancelled sink neither throws nor changes it: the sink stays cancelled
        // with no exception.
        sink.setResult("late");
        assertTrue(sink.getTask().isCanceled());
        assertNull(sink.getTask().getException());
    }

    @Test
    public void aFailureListenerHearsOnlyFailuresAndNothingOnceCancelled() {
        QueuedExecutor executor = new QueuedExecutor();
        List<Exception> heard = new ArrayList<>();
        OnFailureListenerHolder holder = new OnFailureListenerHolder(executor, heard::add);

        // A success and a cancel post nothing to the executor.
        holder.onComplete(Tasks.forResult("fine"));
        holder.onComplete(Tasks.forCanceled());
        assertTrue(executor.posted.isEmpty());

        IOException first = new IOException("first");
        holder.onComplete(Tasks.forException(first));
        executor.runAll();
        // The one failure was heard once, as the same exception object.
        assertEquals(1, heard.size());
        assertSame(first, heard.get(0));

        // Scheduled, then cancelled before it runs: the listener is not called.
        holder.onComplete(Tasks.forException(new IOException("second")));
        // cancel comes after onComplete for the second failure but before runAll.
        holder.cancel();
        executor.runAll();
        assertEquals(1, heard.size());
    }

    @Test
    public void aCallableErrorReachesTheSinkAsAnException() {
        CompletionSink sink = new CompletionSink();
        // The callable throws an Error, not an Exception.
        new CallableRunnable(sink, () -> {
            throw new OutOfMemoryError("too big");
        }).run();
        Exception failure = sink.getTask().getException();
        // A task can hold only an Exception, so the Error arrives wrapped in a RuntimeException
        // with the Error as its cause.
        assertTrue(failure instanceof RuntimeException);
        assertTrue(failure.getCause() instanceof OutOfMemoryError);
    }
}
