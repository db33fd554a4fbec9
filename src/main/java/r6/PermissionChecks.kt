/*
 * Answers three questions for the permission screen by combining the system's grant state, the
 * app's own record of past requests in RequestRecords, and the time since the last request from
 * RequestHooks. isPermanentlyDenied can only become true once RequestRecords.markRequested has
 * been called for a request of that permission, because the system's rationale flag is also false
 * for a permission never asked for. isRequestBlocked counts a result under BLOCKED_ANSWER_MS as
 * blocked: 120 is blocked, 400 is not.
 */
package r6

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import o4.RequestHooks

/** Permission state as the permission screen needs it. */
object PermissionChecks {

    /** An answer faster than this came from the system without its dialog being shown. */
    const val BLOCKED_ANSWER_MS = 250L

    /**
     * JvmStatic lets Java code call these functions as static methods of PermissionChecks.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Denied with "don't ask again": not granted, asked for before, and the system no longer offers a rationale
     * (so it will not show its dialog again).
     */
    @JvmStatic
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean =
        !isGranted(activity, permission) &&
            RequestRecords.wasRequested(activity, permission) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** The last request was answered by the system at once, without showing its dialog. */
    @JvmStatic
    fun isRequestBlocked(activity: Activity, permission: String): Boolean =
        !isGranted(activity, permission) && RequestHooks.sinceLastRequest() < BLOCKED_ANSWER_MS
}
