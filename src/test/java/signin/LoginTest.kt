/*
 * Drives the login screen under Robolectric against a local account server that is started before
 * each test and stopped after it. Each test fills in the activity's fields and clicks its login
 * button through signIn. It then waits through TestServer for the next started activity or for the
 * shown dialog, whose message and buttons answer handles. Saved credentials are checked in the
 * app's "APPDATA" shared preferences.
 */
package signin

import android.content.Context
import android.widget.TextView
import app.listeners.VpnApi
import com.matinvpn.client.R
import com.obnotec.smart.activities.LoginActivity
import com.obnotec.smart.activities.MainActivity
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.AccountServer
import support.TestServer

/** The login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Reassigned when a test restarts the server, so the After method stops whichever server is
     * current.
     */
    private lateinit var server: AccountServer
    private lateinit var login: LoginActivity
    /**
     * A getter, so every read looks up the "APPDATA" preferences of the application that is
     * current for the running test.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("APPDATA", Context.MODE_PRIVATE)

    @Before fun start() {
        server = TestServer.start()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }
    @After fun stop() { server.stop() }

    /**
     * remember defaults to false, so only the first test expects the account to be written to
     * preferences.
     */
    private fun signIn(user: String, password: String, remember: Boolean = false) {
        login.txtUsername.setText(user)
        login.txtPassword.setText(password)
        login.chkRememberMe.isChecked = remember
        login.findViewById<TextView>(R.id.btnLogin).performClick()
    }

    /** The dialog's message; then presses its [button] (btnPositive or btnNegative). */
    private fun answer(button: Int = R.id.btnPositive): String {
        val dialog = TestServer.dialog()
        dialog.findViewById<TextView>(button).performClick()
        return dialog.findViewById<TextView>(R.id.txtMessage).text.toString()
    }

    @Test fun goodAccountOpensMainAndIsRemembered() {
        signIn("demo", "demo123", remember = true)
        assertTrue(TestServer.follow(login) is MainActivity)
        assertEquals("demo", prefs.getString("USERNAME", null))
        assertEquals("demo123", prefs.getString("PASSWORD", null))
        assertEquals("demo123", prefs.getString("_PASSWORD", null))
    }

    @Test fun refusedSignIns() {
        // A username of a single space gets the same message as an empty one, so blank input
        // counts as missing.
        signIn(" ", "demo123")
        assertEquals("Please enter your username and password", answer())
        signIn("demo", "bad")
        assertEquals("Invalid username or password", answer())
        signIn("held", "held123")
        assertEquals("Your account has locked for security reasons", answer())
        // The locked and expired dialogs' positive button opens the server's page for that case,
        // which shows as the data of the next started intent.
        assertEquals(server.base + "/locked", shadowOf(login).nextStartedActivity.dataString)
        signIn("old", "old123")
        assertEquals("Your account has expired", answer())
        assertEquals(server.base + "/recharge", shadowOf(login).nextStartedActivity.dataString)
        // None of the refused sign-ins above stored a username.
        assertNull(prefs.getString("USERNAME", null))
        login.findViewById<TextView>(R.id.txtForgetAccount).performClick()
        assertEquals(server.base + "/forget-account", shadowOf(login).nextStartedActivity.dataString)
    }

    @Test fun aReplyThatIsNotEncryptedReachesTheCallerAsSent() {
        // The /profiles/ route answers in plain text, while sign-in replies are encrypted, so this
        // checks that VpnApi's client passes an unencrypted body through unchanged.
        val reply = VpnApi.getClient().newCall(Request.Builder().url(server.base + "/profiles/nl1").build()).execute()
        assertEquals("client\ndev tun\nproto udp\nremote 127.0.0.1 1194\nauth-user-pass\n", reply.body!!.string())
    }

    @Test fun serverDownOffersRetry() {
        server.stop()
        signIn("demo", "demo123")
        // Cancel is pressed here, so no retry is pending when the next sign-in begins.
        assertEquals("Unable to connect to the server", answer(R.id.btnNegative))
        signIn("demo", "demo123")
        // The dialog is fetched while the server is still down; only after the restart does Retry
        // resend the sign-in, which then reaches the main screen.
        val dialog = TestServer.dialog()
        server = TestServer.start()
        dialog.findViewById<TextView>(R.id.btnPositive).performClick()
        assertTrue(TestServer.follow(login) is MainActivity)
    }
}
