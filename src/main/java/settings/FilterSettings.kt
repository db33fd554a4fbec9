/*
 * strength belongs to each instance, while the two addresses live in the companion and, being
 * JvmStatic, are reached from Java as static accessors.
 */
package settings

/** Where the camera filter list comes from, and the strength applied filters get. */
class FilterSettings {
    /** Strength of the applied filter, 0..1. */
    var strength: Float = 1f
        set(value) {
            // Out-of-range values are clamped, not rejected: 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
        }

    companion object {
        /** Address of the filter categories; empty when the app has none configured. */
        @JvmStatic
        var categoryUrl: String = ""

        /** Address of one category's filters; empty when the app has none configured. */
        @JvmStatic
        var filterUrl: String = ""
    }
}
