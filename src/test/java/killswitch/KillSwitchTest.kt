/*
 * Drives the kill switch under Robolectric, with VPN permission granted through ShadowVpnService.
 * A lost network callback starts BlackholeService only when the SHOULD_ENABLE_KS preference is
 * true. The service builds a tunnel that routes every IPv4 and IPv6 address but leaves this app
 * outside it, and it records KS_IS_ENABLED. The Stop Kill Switch action in its notification closes
 * the tunnel, clears that flag and stops the service.
 */
package killswitch

import android.app.Service
import android.content.Context
import com.obnotec.smart.services.BlackholeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowVpnService
import stubs.host.ShadowVpnBuilder
import vpn.process.NetworkMonitor

/** The kill switch. */
@RunWith(RobolectricTestRunner::class)
class KillSwitchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)

    /**
     * The flag is stored with commit before the callback fires, and the lost network is a fresh
     * shadow instance.
     */
    private fun loseVpn(ks: Boolean) {
        ShadowVpnService.setPrepareResult(null) // VPN permission granted
        prefs.edit().putBoolean("SHOULD_ENABLE_KS", ks).commit()
        NetworkMonitor.NETWORK_CALLBACK.onLost(ShadowNetwork.newInstance(1))
    }

    @Test
    fun lostVpnStartsBlackholeWhichHoldsATunnelUntilItsNotificationStopsIt() {
        loseVpn(true)
        val started = shadowOf(app).nextStartedService
        assertEquals(BlackholeService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(BlackholeService::class.java, started).create().startCommand(0, 1).get()
        val tunnel = ShadowVpnBuilder.last!!
        assertEquals(listOf("0.0.0.0/0", "0:0:0:0:0:0:0:0/0"), tunnel.routes)
        assertEquals(listOf(app.packageName), tunnel.disallowedApps)
        assertTrue(tunnel.tunnel!!.fileDescriptor.valid())
        assertTrue(prefs.getBoolean("KS_IS_ENABLED", false))

        val stop = shadowOf(service).lastForegroundNotification.actions.single { it.title == "Stop Kill Switch" }
        // Unwraps the notification action's PendingIntent to its saved Intent and hands it
        // straight to onStartCommand, as a tap would.
        service.onStartCommand(shadowOf(stop.actionIntent).savedIntent, 0, 2)
        assertFalse(tunnel.tunnel!!.fileDescriptor.valid())
        assertFalse(prefs.getBoolean("KS_IS_ENABLED", true))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theSystemsRestartWithoutAnIntentHoldsTheTunnelAgain() {
        ShadowVpnService.setPrepareResult(null)
        // Cleared, so the check below can only pass on a tunnel built by this start.
        ShadowVpnBuilder.last = null
        val service: Service = Robolectric.buildService(BlackholeService::class.java).create().get()
        // A null intent is what the system passes when it restarts a sticky service.
        service.onStartCommand(null, 0, 1)
        assertTrue(ShadowVpnBuilder.last!!.tunnel!!.fileDescriptor.valid())
        assertTrue(prefs.getBoolean("KS_IS_ENABLED", false))
    }

    @Test
    fun lostVpnStartsNothingWhenDisabled() {
        loseVpn(false)
        assertNull(shadowOf(app).nextStartedService)
    }
}
