// Stand-in for the banner-ad SDK wrapper (AdMob): it loads no banner, so the container stays empty.
package com.velvaro.makerpower.adlibs.admob.impl

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class McBannerAd(private val fragment: Fragment) {

    var isLoaded: Boolean = false
        private set

    fun showBanner(adUnitId: String, container: ViewGroup) {
        isLoaded = false
    }

    fun destroy() {
        isLoaded = false
    }
}
