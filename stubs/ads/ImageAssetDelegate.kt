// Stand-in for the splash / app-open ad SDK wrapper: preload fetches nothing, no ad is ever ready, and a show
// request reports that it failed to show.
package ads

import callback.AdListener

object ImageAssetDelegate {

    @JvmStatic
    fun preload() {}

    @JvmStatic
    fun isReady(): Boolean = false

    @JvmStatic
    fun hasAd(): Boolean = false

    @JvmStatic
    fun show(listener: AdListener) {
        listener.onFail(InsertAd.NO_FILL)
        listener.onAdFailedToShow()
    }
}
