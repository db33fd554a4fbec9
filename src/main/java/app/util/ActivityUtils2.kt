/*
 * Resolves the hosting Activity for an Activity or an attached Fragment and throws for any other
 * caller.
 */
package app.util

import android.app.Activity

import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment

import strings.StringDecoder

fun ActivityResultCaller.getActivity(): Activity = when {
    this is Activity -> this
    this is Fragment -> requireActivity()
    else -> throw IllegalStateException(StringDecoder.decode("", ""))
}
