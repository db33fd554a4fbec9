/*
 * Hands out the standard kotlinx main and IO dispatchers through static methods, so Java can call
 * AppDispatchers.main() and io().
 */
package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's work runs on. */
object AppDispatchers {
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
