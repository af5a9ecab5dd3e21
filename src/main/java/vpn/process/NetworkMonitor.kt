/*
 * Watches VPN-transport networks and restarts a kill-switch service when one is lost. register
 * installs one shared callback on a request that drops the NOT_VPN capability and asks for VPN
 * transport, so only VPN networks are reported. unregister removes that same callback object. When
 * a VPN network is lost, the callback reads a stored flag and starts BlackholeService with the
 * start command, but only if that flag is set and VPN permission is already granted.
 */
package vpn.process

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.util.Log
import com.obnotec.smart.Application
import com.obnotec.smart.services.BlackholeService

object NetworkMonitor {
    /**
     * Kept as a single instance because unregisterNetworkCallback must receive the same object
     * that was registered.
     */
    val NETWORK_CALLBACK: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("Connectivity Monitor", "VPN LOST")
            val context = Application.getContext()
            val prefs = context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
            val shouldEnableKS = prefs.getBoolean("SHOULD_ENABLE_KS", false)
            // VpnService.prepare returns null only when the app already holds VPN consent; without
            // consent nothing is started.
            if (shouldEnableKS && VpnService.prepare(context) == null) {
                val enableIntent = Intent(context, BlackholeService::class.java)
                enableIntent.putExtra("Command", BlackholeService.KillSwitchCommand.start)
                // From API 26 a background app must use startForegroundService, which obliges the
                // service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(enableIntent)
                } else {
                    context.startService(enableIntent)
                }
            }
        }
    }

    @JvmStatic
    fun register() {
        val context = Application.getContext()
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build(), NETWORK_CALLBACK
        )
    }

    @JvmStatic
    fun unregister() {
        // Errors, such as unregistering a callback that was never registered, are swallowed so
        // unregister can be called at any time.
        try {
            val cm = Application.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(NETWORK_CALLBACK)
        } catch (ignored: Exception) {
        }
    }
}
