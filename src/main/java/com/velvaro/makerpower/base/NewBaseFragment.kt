/*
 * Adds two guarded helpers for fragments: replacing a child fragment, and a coroutine scope tied
 * to the fragment's view.
 */
package com.velvaro.makerpower.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/** Base of the app's own fragments. */
abstract class NewBaseFragment : Fragment() {

    /** Puts [fragment] into the container [containerId] of this fragment's view; null or detached does nothing. */
    fun changeFragment(containerId: Int, fragment: Fragment?) {
        // childFragmentManager throws while the fragment isn't attached, hence the isAdded check.
        if (fragment == null || !isAdded) {
            return
        }
        // The replace runs even after state is saved, but then it may not be restored.
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }

    /** The scope of this fragment's view, or null while the fragment has no view. */
    fun lifecycleScope(): LifecycleCoroutineScope? {
        // viewLifecycleOwner throws when there is no view, so the view is checked first.
        return if (view != null) viewLifecycleOwner.lifecycleScope else null
    }
}
