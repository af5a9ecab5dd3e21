/*
 * Exercises MainActivity under Robolectric against JSON fixtures from test-data.json, which a test
 * may edit before launching. main() fills AppSession's settings, user and services and the saved
 * username and last service, then builds the activity. choose() clicks through to a chooser
 * activity, taps a row and feeds the result back. Every controller that gets built goes in a list
 * so it can be paused after the test.
 */
package main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AppDialog
import app.lifecycle.AppSession
import com.matinvpn.client.R
import com.obnotec.smart.activities.MainActivity
import com.obnotec.smart.activities.ServerActivity
import com.obnotec.smart.activities.ServiceActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The main screen, choosing a service and a server, the drawer, the message and update dialogs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
    /**
     * Read again for each test instance, so fixture edits made by one test do not carry over; the
     * {base} placeholder becomes a fixed host, so the expected link URLs can be written out.
     */
    private val data = JSONObject(File("src/test/resources/test-data.json").readText().replace("{base}", "http://vpnservice.example"))
    private val built = ArrayList<ActivityController<*>>()

    // Without it Robolectric calls onServiceConnected(null, null) for services it does not create.
    @After fun pause() { built.forEach { runCatching { it.pause() } } }

    private fun main(lastService: String? = "OpenVPN", settings: Map<String, Any> = emptyMap()): ActivityController<MainActivity> {
        // Settings for a single test are written into the fixture's Settings object itself,
        // overriding its keys before AppSession receives it.
        AppSession.settings = data.getJSONObject("Settings").also { s -> settings.forEach { s.put(it.key, it.value) } }
        AppSession.user = data.getJSONArray("Accounts").getJSONObject(0).getJSONObject("User")
        AppSession.services = data.getJSONObject("Services")
        // Each test starts with no server chosen.
        AppSession.currentServer = null
        prefs.edit().putString("USERNAME", "demo").putString("LAST_SERVICE", lastService).commit()
        return Robolectric.buildActivity(MainActivity::class.java).also { built.add(it) }.setup()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The URL of the last VIEW intent that [a] started (Robolectric gives the newest first). */
    private fun viewed(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.dataString

    /** Opens the list that [from] started for a result, taps [row], and hands the result back to [main]. */
    private fun <T : Activity> choose(main: MainActivity, from: Int, type: Class<T>, list: Int, row: Int) {
        main.findViewById<View>(from).performClick()
        // Other activities may have been started first, so the queue is drained until one of the
        // requested type appears; first throws if none does.
        val started = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.component?.className == type.name }
        val chooser = Robolectric.buildActivity(type, started.intent).also { built.add(it) }.setup().get()
        (chooser.findViewById<RecyclerView>(list).getChildAt(0) as ViewGroup).getChildAt(row).performClick()
        assertTrue(chooser.isFinishing)
        // The data Intent is null, so the tests confirm the choice through LAST_SERVICE,
        // AppSession.currentServer and the texts shown.
        shadowOf(main).receiveResult(started.intent, shadowOf(chooser).resultCode, null)
    }

    @Test fun showsTheSavedServiceAServerOfItAndItsCountry() {
        val main = main("OpenVPN").get()
        assertEquals("OpenVPN", text(main, R.id.txtServiceName))
        assertEquals("Netherlands 1", text(main, R.id.txtServerName))
        assertEquals("Netherlands", text(main, R.id.txtCountryName))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imgServerIcon).visibility)
    }

    @Test fun choosingAServiceThenAServerChangesWhatMainShows() {
        val main = main("OpenVPN").get()
        // Row 0 of the service list is IKEv2, and switching the service also switches the server;
        // the test accepts either Germany server.
        choose(main, R.id.lnrSelectService, ServiceActivity::class.java, R.id.rcServices, 0)
        assertEquals("IKEv2", prefs.getString("LAST_SERVICE", null))
        assertEquals("IKEv2", text(main, R.id.txtServiceName))
        assertTrue(text(main, R.id.txtServerName) in listOf("Germany 1", "Germany 2"))
        assertEquals("Germany", text(main, R.id.txtCountryName))

        // Row 1 of the server list is Germany 2, which becomes both the shown name and
        // AppSession.currentServer.
        choose(main, R.id.lnrSelectServer, ServerActivity::class.java, R.id.serverList, 1)
        assertEquals("Germany 2", text(main, R.id.txtServerName))
        assertEquals("Germany 2", AppSession.currentServer!!.getString("ServerName"))
    }

    @Test fun menuIconOpensTheDrawerWhoseItemsDoTheirJobs() {
        val main = main().get()
        val nav = main.findViewById<View>(R.id.nav_view)
        val drawer = nav.parent as DrawerLayout
        assertFalse(drawer.isDrawerOpen(nav))
        main.findViewById<View>(R.id.imgMenu).performClick()
        assertTrue(drawer.isDrawerOpen(nav))
        assertEquals("Welcome demo", text(main, R.id.txtUsername))
        assertEquals("2099/01/01", text(main, R.id.txtExpireDate))
        val links = mapOf(R.id.mnuRenewAccount to "RechargeUrl", R.id.mnuWebsite to "WebsiteUrl",
            R.id.mnuSupport to "SupportUrl", R.id.mnuTelegram to "TelegramUrl")
        // Each drawer link must open a VIEW intent carrying exactly the URL stored under its
        // settings key.
        for ((item, key) in links) {
            nav.findViewById<View>(item).performClick()
            assertEquals(AppSession.settings!!.getString(key), viewed(main))
        }
        // The toggle stores SHOULD_ENABLE_KS, the flag the lost-network callback checks in the
        // kill switch tests.
        nav.findViewById<View>(R.id.sw_killswitch).performClick()
        assertTrue(prefs.getBoolean("SHOULD_ENABLE_KS", false))
        // Back closes the open drawer rather than leaving the screen.
        main.onBackPressed()
        assertFalse(drawer.isDrawerOpen(nav))
    }

    @Test fun theMessageIsShownOncePerVersion() {
        // MESSAGE_VERSION starts unset and reads as 0, so version 2 is newer and the message
        // dialog appears.
        val main = main(settings = mapOf("ShowMessage" to true, "MessageVersion" to 2)).get()
        val dialog = ShadowDialog.getLatestDialog() as AppDialog
        assertEquals("Welcome to the sample server", dialog.customView.findViewById<TextView>(R.id.txtMessage).text.toString())
        dialog.customView.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("http://vpnservice.example/news", viewed(main))
        assertEquals(2, prefs.getInt("MESSAGE_VERSION", 0))

        // A second launch with the same version shows no new dialog; the latest dialog is still
        // the first.
        main(settings = mapOf("ShowMessage" to true, "MessageVersion" to 2))
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test fun aForcedUpdateCannotBeRejectedAndFinishesTheScreenOnReturn() {
        val controller = main(settings = mapOf("VersionCode" to 300, "ForceUpdate" to true))
        val dialog = ShadowDialog.getLatestDialog() as AppDialog
        val view = dialog.customView
        assertFalse(controller.get().isFinishing)
        assertEquals("Nothing new", view.findViewById<TextView>(R.id.txtReleaseNotes).text.toString())
        // Under ForceUpdate, Reject leaves the dialog open, and the dialog cannot be cancelled.
        view.findViewById<View>(R.id.btnReject).performClick()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        view.findViewById<View>(R.id.btnAccept).performClick()
        assertEquals("http://vpnservice.example/update", viewed(controller.get()))
        assertFalse(dialog.isShowing)
        // Leaving for the update link does not finish the screen; only coming back to it does.
        controller.pause().stop()
        assertFalse(controller.get().isFinishing)
        controller.restart().start().resume()
        assertTrue(controller.get().isFinishing)
    }

    @Test fun aServiceWithoutServersShowsNone() {
        // Edited before main(), so OpenVPN starts with an empty server list and the server name
        // shows empty.
        data.getJSONObject("Services").getJSONObject("OpenVPN").put("Servers", JSONArray())
        assertEquals("", text(main("OpenVPN").get(), R.id.txtServerName))
    }

    @Test fun anUnknownSavedServiceFallsBackToTheFirst() {
        // Gone matches no service, so IKEv2 is used and saved; a Country of # makes the country
        // read Unknown and hides the icon.
        data.getJSONObject("Services").getJSONObject("IKEv2").put("Country", "#")
        val main = main("Gone").get()
        assertEquals("IKEv2", text(main, R.id.txtServiceName))
        assertEquals("IKEv2", prefs.getString("LAST_SERVICE", null))
        assertEquals("Unknown", text(main, R.id.txtCountryName))
        assertEquals(View.GONE, main.findViewById<View>(R.id.imgServerIcon).visibility)
    }
}
