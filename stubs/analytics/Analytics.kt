// Stand-in for the analytics SDK wrapper: events are not sent anywhere.
package analytics

object Analytics {
    @JvmStatic
    fun logSubmit() {}
}
