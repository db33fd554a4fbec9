// Stand-in for the ad SDK wrapper's listener (AdMob-backed in the shipped app): callbacks of one ad's life.
package callback

interface AdListener {
    fun onAdLoaded()

    fun onAdShowed()

    fun onDismissed()

    fun onFail(errorMessage: String)

    fun onAdFailedToShow()

    fun onAdClicked() {}
}
