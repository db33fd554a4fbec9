// Stand-in for the consent SDK wrapper (GDPR form): no form is available, so nothing is shown.
package consent

import android.app.Activity

object ConsentManager {
    @JvmStatic
    fun show(activity: Activity) {}
}
