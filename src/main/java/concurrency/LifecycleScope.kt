package concurrency

import kotlinx.coroutines.CoroutineScope

/** The scope a screen's work runs in (its lifecycle scope); work stops when the screen goes. */
class LifecycleScope(val scope: CoroutineScope)
