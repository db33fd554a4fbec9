/*
 * Starts the AppsFlyer SDK for the app.
 */
package app.util

import android.content.Context

import com.appsflyer.AppsFlyerLib

import strings.StringDecoder

object AppsFlyerTracker {
    fun initAppsFlyer(context: Context) {
        // Initialises with a key from StringDecoder and no conversion listener; init must precede
        // start.
        AppsFlyerLib.getInstance().init(
            StringDecoder.decode(
                "",
                ""
            ), null, context
        )
        AppsFlyerLib.getInstance().start(context)
    }
}
