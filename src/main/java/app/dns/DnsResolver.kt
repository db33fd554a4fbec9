/*
 * Resolves a hostname to all its addresses behind an interface. The shared system instance calls
 * InetAddress.getAllByName and rethrows a NullPointerException from it as UnknownHostException
 * with that cause, so callers handle one declared exception.
 */
package app.dns

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>
    companion object {
        @JvmField
        val system: DnsResolver = SystemDnsResolver()

        class SystemDnsResolver : DnsResolver {
            override fun lookup(hostname: String): List<InetAddress> =
                try {
                    InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                        .apply { initCause(e) }
                }
        }
    }
}
