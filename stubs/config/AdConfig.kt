// Stand-in for the ad / remote-config SDK wrapper's config object: the stand-in serves no remote config, so ads are off.
package config

class AdConfig(
    val adEnabled: Boolean = false,
    val consentRequired: Boolean = false,
)
