package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that view work runs on (the main thread). */
object DispatcherProvider {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}
