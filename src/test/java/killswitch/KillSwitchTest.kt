package killswitch

import android.content.Context
import com.obnotec.smart.services.BlackholeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowVpnService
import vpn.process.NetworkMonitor

@RunWith(RobolectricTestRunner::class)
class KillSwitchTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun loseVpn(ks: Boolean) {
        ShadowVpnService.setPrepareResult(null) // VPN permission granted
        app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit().putBoolean("SHOULD_ENABLE_KS", ks).commit()
        NetworkMonitor.NETWORK_CALLBACK.onLost(ShadowNetwork.newInstance(1))
    }

    @Test
    fun lostVpnStartsBlackholeWhenEnabled() {
        loseVpn(true)
        val started = shadowOf(app).nextStartedService
        assertEquals(BlackholeService::class.java.name, started.component!!.className)
        assertEquals(BlackholeService.KillSwitchCommand.start, started.getSerializableExtra("Command"))
    }

    @Test
    fun lostVpnStartsNothingWhenDisabled() {
        loseVpn(false)
        assertNull(shadowOf(app).nextStartedService)
    }
}
