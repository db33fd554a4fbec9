// Stand-in for the interstitial-ad SDK wrapper: it loads no ad (every load reports no fill), so showAd runs the
// caller's fallback action at once.
package ads

import android.app.Activity
import callback.AdListener

class InsertAd(private val activity: Activity) {

    private var listener: AdListener? = null

    fun loadAd(adUnitId: String, loadListener: AdListener?) {
        loadListener?.onFail(NO_FILL)
    }

    fun isLoaded(): Boolean = false

    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    /** No ad is ever loaded: [onNoAd] runs instead of a show. */
    fun showAd(onNoAd: () -> Unit, onShown: (() -> Unit)?) {
        onNoAd()
    }

    companion object {
        const val NO_FILL = "no fill"
    }
}
