/*
 * Robolectric tests that press the main screen's connect button for each service against a local
 * account server, then follow the app to the Connected screen and back. setUp copies the shared
 * test data with one extra malformed OpenVPN profile, starts the server on it and fills AppSession
 * from the same data. tap saves credentials and a service, opens Main and clicks connect. next and
 * run turn the starts that Robolectric only records into real activities and services, and
 * connected checks what the Connected screen shows. Every controller is kept in built so tearDown
 * can wind them down in reverse order.
 */
package connect

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.lifecycle.AppSession
import app.openconnect.core.OpenVpnService as OpenConnectService
import com.matinvpn.client.R
import com.obnotec.smart.activities.ConnectedActivity
import com.obnotec.smart.activities.MainActivity
import com.obnotec.smart.services.BlackholeService
import com.v2ray.ang.util.MmkvManager
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.VpnStateService
import stubs.host.AccountServer
import support.TestServer
import java.io.File
import java.time.Duration

/** The connect tap for each service up to the Connected screen, and back to Main. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the APPDATA preferences again.
     */
    private val prefs get() = app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
    private lateinit var server: AccountServer
    private val built = ArrayList<Any>()

    @Before fun setUp() {
        val file = File.createTempFile("connect", ".json").apply { deleteOnExit() }
        // The extra profile "bad" holds only two config lines; the download-error test expects it
        // to end in the "Unable to download vpn profile" message.
        file.writeText(JSONObject(File("src/test/resources/test-data.json").readText())
            .apply { getJSONObject("Profiles").put("bad", "client\ndev tun\n") }.toString())
        server = TestServer.start(file.path)
        // The {base} replacement is made on the text read back, not in the file the server was
        // started with.
        val data = JSONObject(file.readText().replace("{base}", server.base))
        AppSession.settings = data.getJSONObject("Settings")
        // The first entry of Accounts supplies the signed-in user.
        AppSession.user = data.getJSONArray("Accounts").getJSONObject(0).getJSONObject("User")
        AppSession.services = data.getJSONObject("Services")
        // This clears engine state left by an earlier test: V2Ray is off, the OpenVPN status is
        // back to NOPROCESS and not connected, and VpnService.prepare reports permission as
        // already granted.
        MmkvManager.state = false
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED)
        ShadowVpnService.setPrepareResult(null)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
        // Reversed, so later screens and services go before what started them; runCatching keeps
        // one failing controller from skipping the rest. Activities are only paused, while
        // services are destroyed.
        built.reversed().forEach { runCatching { if (it is ActivityController<*>) it.pause() else (it as ServiceController<*>).destroy() } }
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the activity is on screen when
     * returned.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { built.add(it) }.setup().get()

    /** The next screen of this app that [from] opened. */
    private fun next(from: Activity): Activity {
        // Started intents without a component, such as implicit ones, are passed over; the first
        // one that names a class is reopened as that activity with the same intent.
        val intent = TestServer.await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null } }
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the engine service that the app started (Robolectric only records startService, and binds among them). */
    private fun <T : Service> run(type: Class<T>): T {
        // Each intent read is taken off Robolectric's queue, skipped ones included, so a second
        // call finds the next start. The matching intent is replayed into a new instance through
        // onCreate and onStartCommand with flags 0 and start id 1.
        val intent = TestServer.await { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == type.name && it.action != "de.blinkt.openvpn.START_SERVICE" } }
        return Robolectric.buildService(type, intent).also { built.add(it) }.create().startCommand(0, 1).get()
    }

    /** Main with [service] saved, [change] applied to its server, then the connect button tapped. */
    private fun tap(service: String, change: (JSONObject) -> Unit = {}): MainActivity {
        // These credentials later appear in the Telegram link as user=demo&pass=demo123.
        prefs.edit().putString("USERNAME", "demo").putString("PASSWORD", "demo123").putString("LAST_SERVICE", service).commit()
        val main = open(MainActivity::class.java)
        // change edits the server object itself, so a put of ProfileUrl or Data is what the
        // following click reads.
        change(AppSession.currentServer!!)
        // Lets main-thread work posted during Main's startup finish before the click.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.frmConnect).performClick()
        return main
    }

    /** Connected, opened by [main], shows [service] and the server Main was on. */
    private fun connected(main: MainActivity, service: String): ConnectedActivity {
        val conn = next(main) as ConnectedActivity
        assertEquals(service, conn.findViewById<TextView>(R.id.txtServiceName).text.toString())
        assertEquals(AppSession.currentServer!!.getString("ServerName"), conn.findViewById<TextView>(R.id.txtServerName).text.toString())
        // CONNECTION_TIME must be saved in the form yyyy-MM-dd HH:mm:ss, a date and a time to the
        // second separated by a space.
        assertTrue(prefs.getString("CONNECTION_TIME", "")!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        return conn
    }

    /** The shown dialog's message; its first button is then tapped. */
    private fun message(): String {
        val dialog = TestServer.dialog()
        // The message is read before the click because the click dismisses the dialog.
        return dialog.findViewById<TextView>(R.id.txtMessage).text.toString().also { dialog.findViewById<View>(R.id.btnPositive).performClick() }
    }

    private fun ikev2(): ConnectedActivity {
        val conn = connected(tap("IKEv2"), "IKEv2")
        // The block yields null until the activity has a bound VpnStateService that reports
        // CONNECTED.
        TestServer.await { conn.vpnStateService?.takeIf { it.state == VpnStateService.State.CONNECTED } }
        return conn
    }

    @Test fun ikev2ConnectsThroughStrongSwan() {
        assertEquals("Germany", ikev2().findViewById<TextView>(R.id.txtCountryName).text.toString())
    }

    @Test fun openvpnDownloadsItsProfileAndConnects() {
        val main = tap("OpenVPN")
        run(OpenVPNService::class.java)
        connected(main, "OpenVPN")
        assertFalse(JSONObject(prefs.getString("LAST_SERVER", "")!!).has("ProfileUrl"))
    }

    @Test fun disconnectFromOpenvpnOpensMainOnce() {
        val main = tap("OpenVPN")
        run(OpenVPNService::class.java)
        val conn = connected(main, "OpenVPN")
        // On Connected, frmConnect ends the connection, and the second run replays the next
        // OpenVPNService start the app queued.
        conn.findViewById<View>(R.id.frmConnect).performClick()
        run(OpenVPNService::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The count covers every start Connected made, so two separate paths that both open Main
        // would give 2 and fail.
        assertEquals(1, generateSequence { shadowOf(conn).nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name })
    }

    @Test fun ciscoConnectsThroughOpenConnect() {
        val main = tap("Cisco")
        run(OpenConnectService::class.java)
        connected(main, "Cisco")
    }

    @Test fun v2rayConnects() {
        connected(tap("V2Ray"), "V2Ray")
        // setUp sets it to false, so true here comes from this connect.
        assertTrue(MmkvManager.state)
    }

    @Test fun telegramSocksOffersToSetTheProxy() {
        val conn = connected(tap("Telegram Socks"), "Telegram Socks")
        assertEquals("Telegram Proxy has been activated", message())
        assertEquals("tg://socks?server=127.0.0.1&port=1080&user=demo&pass=demo123", shadowOf(conn).nextStartedActivity.dataString)
    }

    @Test fun disconnectStopsTheKillSwitchAndReturnsToMainAfterTwoSeconds() {
        val conn = connected(tap("Telegram Socks"), "Telegram Socks")
        // Enabled only after connecting, so the disconnect alone must turn it off.
        prefs.edit().putBoolean("KS_IS_ENABLED", true).commit()
        conn.findViewById<View>(R.id.frmConnect).performClick()
        assertFalse(prefs.getBoolean("KS_IS_ENABLED", true))
        // last picks the most recent BlackholeService start among all queued ones.
        val stop = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == BlackholeService::class.java.name }
        assertEquals(BlackholeService.KillSwitchCommand.stop, stop.getSerializableExtra("Command"))
        // Connected stays open right after the tap, and Main only follows after two seconds of
        // main-looper time.
        assertFalse(conn.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(next(conn) is MainActivity)
    }

    @Test fun theEngineInUseReportingDisconnectedReturnsToMain() {
        val conn = ikev2()
        // strongSwan is disconnected directly, with no tap in the app, and Main must still come up
        // through the state listener.
        conn.vpnStateService!!.disconnect()
        assertTrue(next(conn) is MainActivity)
    }

    @Test fun openvpnDownloadErrorsShowTheirMessages() {
        // Three failures in turn, each on a fresh Main: the malformed bad profile, a profiles path
        // with no such entry, and a stopped server.
        tap("OpenVPN") { it.put("ProfileUrl", server.base + "/profiles/bad") }
        assertEquals("Unable to download vpn profile", message())
        tap("OpenVPN") { it.put("ProfileUrl", server.base + "/profiles/missing") }
        assertEquals("Invalid server response", message())
        // From here every request to the local server fails to connect.
        server.stop()
        tap("OpenVPN")
        assertEquals("Unable to download vpn profile", message())
    }

    @Test fun v2rayWithBadDataSaysSo() {
        // Data is replaced on the server object before the click, so the V2Ray setup reads the
        // broken value.
        val main = tap("V2Ray") { it.put("Data", "not a share link") }
        assertEquals("invalid server configurations (1)", message())
        assertEquals("Disconnected", main.findViewById<TextView>(R.id.txtStatus).text.toString())
        assertFalse(MmkvManager.state)
    }
}
