/*
 * Forwards to kotlinx delay, which suspends without blocking the thread and ends early if the
 * coroutine is cancelled.
 */
package concurrency

/** Suspends the calling coroutine. */
object CoroutineDelay {
    suspend fun delay(millis: Long) {
        kotlinx.coroutines.delay(millis)
    }
}
