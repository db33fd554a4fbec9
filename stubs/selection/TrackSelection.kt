// Stand-in for the ad / remote-config SDK wrapper (ad manager): no remote config is fetched, so ads stay disabled
// and no consent is required; the config callback still runs, so the caller goes on as its code says.
package selection

import android.app.Activity
import config.AdConfig

class TrackSelection private constructor() {

    private var config: AdConfig = AdConfig()

    fun loadConfig(activity: Activity, onLoaded: (AdConfig) -> Unit) {
        config = AdConfig()
        onLoaded(config)
    }

    fun isAdEnabled(): Boolean = config.adEnabled

    fun requiresConsent(): Boolean = config.consentRequired

    companion object {
        @JvmStatic
        fun create(activity: Activity): TrackSelection = TrackSelection()
    }
}
