/*
 * Checks CancelForwarder.onCanceled on two sources. A pending source's task ends cancelled. A
 * source that already holds a result keeps it and stays successful, so it is not turned into a
 * cancel.
 */
package tasks.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cancel request cancels the source's task, and only one that is not complete. */
@RunWith(RobolectricTestRunner.class)
public class CancelForwarderTest {
    @Test
    public void cancelRequestCancelsAPendingTaskButNotACompleteOne() {
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        new CancelForwarder(pending).onCanceled();
        assertTrue(pending.getTask().isCanceled());

        TaskCompletionSource<String> done = new TaskCompletionSource<>();
        done.setResult("ok");
        new CancelForwarder(done).onCanceled();
        assertFalse(done.getTask().isCanceled());
        assertTrue(done.getTask().isSuccessful());
    }
}
