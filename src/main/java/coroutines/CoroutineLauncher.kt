/*
 * Wraps kotlinx launch in a static method so Java callers can start a block in a given scope and
 * context. The returned Job cancels the block, and cancelling the scope ends it too.
 */
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Starts a screen's work in its scope on the given dispatcher. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}
