/*
 * Stores one boolean per permission name in a private SharedPreferences file. markRequested only
 * ever writes true and nothing here removes an entry, so a permission stays marked once marked.
 * apply() writes to disk in the background, but the in-memory value that wasRequested reads
 * changes at once.
 */
package r6

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Remembers which permissions were asked for with the system dialog shown, so a "don't ask again" denial can be
 * told from a permission never asked for (the system reports both the same way).
 */
object RequestRecords {

    private const val PREFS = "lib_permission_requests"

    @JvmStatic
    fun markRequested(permission: String) {
        prefs(Utils.getApp()).edit().putBoolean(permission, true).apply()
    }

    @JvmStatic
    fun wasRequested(context: Context, permission: String): Boolean =
        prefs(context).getBoolean(permission, false)

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
