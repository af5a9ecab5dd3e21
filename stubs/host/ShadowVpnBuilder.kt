// Stand-in for the device's VPN tunnel: a Robolectric shadow of VpnService.Builder, registered in robolectric.properties.
package stubs.host

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The framework's Builder needs Android's own InetAddress and the system's package and VPN services,
 * which the host lacks. This one keeps what the app asks for (addresses and routes as "address/prefix")
 * and establishes one end of a pipe, or nothing while the app has no VPN permission, as a device does.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject private lateinit var builder: VpnService.Builder
    var session: String? = null
    val addresses = ArrayList<String>()
    val routes = ArrayList<String>()
    val dnsServers = ArrayList<String>()
    val disallowedApps = ArrayList<String>()
    var tunnel: ParcelFileDescriptor? = null

    @Implementation
    fun setSession(session: String): VpnService.Builder = builder.also { this.session = session }

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder.also { addresses.add("$address/$prefixLength") }

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder.also { routes.add("$address/$prefixLength") }

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.also { dnsServers.add(address) }

    @Implementation
    fun addDisallowedApplication(packageName: String): VpnService.Builder = builder.also { disallowedApps.add(packageName) }

    @Implementation
    fun establish(): ParcelFileDescriptor? {
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) return null
        last = this
        return ParcelFileDescriptor.createPipe()[0].also { tunnel = it }
    }

    companion object {
        /** The builder of the latest tunnel. */
        @JvmStatic var last: ShadowVpnBuilder? = null
    }
}
