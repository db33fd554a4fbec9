/*
 * Records the uptime of the latest permission request so the time until its answer can be
 * measured. beforeRequest() must run just before each request; otherwise sinceLastRequest()
 * measures from an older request or gives Long.MAX_VALUE. The field is volatile, so a read on
 * another thread sees the latest stamp.
 */
package o4

import android.os.SystemClock

/** Notes when a runtime permission request was last sent, so its answer can be timed. */
object RequestHooks {

    /** Uptime in ms of the last request, or 0 when none was sent. */
    @JvmStatic
    @Volatile
    var lastRequestAt: Long = 0L
        private set

    @JvmStatic
    fun beforeRequest() {
        lastRequestAt = SystemClock.uptimeMillis()
    }

    /** Ms since the last request, or [Long.MAX_VALUE] when none was sent. */
    @JvmStatic
    fun sinceLastRequest(): Long =
        if (lastRequestAt == 0L) Long.MAX_VALUE else SystemClock.uptimeMillis() - lastRequestAt
}
