/*
 * Keeps the total recorded time of a segmented recording. start() launches a ticker that publishes
 * the finished segments plus the running one every 100 ms. finish() cancels the ticker and adds
 * the run to that path's total, and reset() drops everything.
 */
package mod.veve.filming.core

import concurrency.CoroutineDelay
import concurrency.LifecycleScope
import concurrency.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Times a recording made of segments: [elapsed] is the total length recorded so far, in ms, ticking while a segment
 * runs. Each finished segment's length is kept under its file's path.
 */
class RecordTimer(private val scope: LifecycleScope, private val clock: () -> Long = { System.currentTimeMillis() }) {

    private val elapsedState = MutableStateFlow(0L)
    // segments() returns this map itself, not a copy, so it changes as segments finish.
    private val segments = LinkedHashMap<String, Long>()
    private var segmentStart = 0L
    private var ticker: Job? = null

    fun elapsed(): StateFlow<Long> = elapsedState.asStateFlow()

    /** The lengths of the finished segments, by file path, in recording order. */
    fun segments(): Map<String, Long> = segments

    fun isRunning(): Boolean = ticker != null

    /** Starts timing a segment. */
    fun start() {
        if (ticker != null) return
        segmentStart = clock()
        ticker = scope.launch {
            while (true) {
                // Example: with 2000 and 1500 ms finished and 700 ms into this segment, elapsed is
                // 4200.
                elapsedState.value = recorded() + (clock() - segmentStart)
                CoroutineDelay.delay(TICK_MS)
            }
        }
    }

    /** Ends the running segment, recorded to [path]; does nothing when no segment runs. */
    fun finish(path: String) {
        val job = ticker ?: return
        job.cancel()
        ticker = null
        // Finishing the same path twice adds to its total, and the path keeps its first place in
        // the map's order.
        segments[path] = (segments[path] ?: 0L) + (clock() - segmentStart)
        elapsedState.value = recorded()
    }

    /** Forgets all segments. */
    fun reset() {
        ticker?.cancel()
        ticker = null
        segments.clear()
        elapsedState.value = 0L
    }

    private fun recorded(): Long = segments.values.sum()

    private companion object {
        const val TICK_MS = 100L
    }
}
