/*
 * Returns AppDispatchers.main() from a static method, so callers get the main dispatcher without
 * naming it.
 */
package coroutines

import concurrency.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher that view work runs on: the app's main dispatcher. */
object DispatcherProvider {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = AppDispatchers.main()
}
