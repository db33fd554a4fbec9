/*
 * Drives RecordTimer with a clock the test controls: the timer takes now::get as its time source,
 * so setting the AtomicLong moves time without any waiting. The test checks that only finished
 * segments add to the elapsed total and that reset clears it.
 */
package mod.veve.filming.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import concurrency.LifecycleScope;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import mod.veve.filming.core.RecordTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filming timer: the recorded length is the sum of the finished segments. */
@RunWith(RobolectricTestRunner.class)
public class RecordTimerTest {

    @Test
    public void theTimerAddsUpTheRecordedSegments() {
        AtomicLong now = new AtomicLong(1_000);
        RecordTimer timer = new RecordTimer(new LifecycleScope(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain())), now::get);
        timer.start();
        assertTrue(timer.isRunning());
        now.set(3_500);
        timer.finish("/seg1.mp4");
        // The first segment runs from 1000 to 3500: 3500 - 1000 = 2500 ms.
        assertEquals(2_500L, (long) timer.elapsed().getValue());
        // The timer is no longer running, so this finish adds neither time nor a segment.
        timer.finish("/ignored.mp4");
        now.set(10_000);
        timer.start();
        now.set(11_000);
        timer.finish("/seg2.mp4");
        // The second segment runs from 10000 to 11000 and adds 1000 ms, so 2500 + 1000 = 3500 over
        // two segments; the ignored finish counts for nothing.
        assertEquals(3_500L, (long) timer.elapsed().getValue());
        assertEquals(2, timer.segments().size());
        assertFalse(timer.isRunning());
        timer.reset();
        assertEquals(0L, (long) timer.elapsed().getValue());
    }
}
