/*
 * Starts the splash screen with a username and password already saved in the "APPDATA" preferences
 * and follows where it leads under Robolectric, against a local account server started and stopped
 * around each test. A good account reaches the main screen and leaves the sign-in reply encoded
 * under CONNECTION_DATA. Missing or refused credentials reach the login screen. With the server
 * down, the splash shows one of two messages depending on whether a usable cached reply exists,
 * and its buttons retry, continue or close. Tests that restart the server assign the new one back
 * to server, so the After method stops it.
 */
package signin

import android.content.Context
import android.widget.TextView
import com.matinvpn.client.R
import com.obnotec.smart.activities.LoginActivity
import com.obnotec.smart.activities.MainActivity
import com.obnotec.smart.activities.SplashScreenActivity
import org.json.JSONObject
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
import org.strongswan.android.logic.EncryptionTools
import stubs.host.AccountServer
import support.TestServer
import java.text.SimpleDateFormat
import java.util.Date

/** The start and the splash sign-in with the saved account. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var server: AccountServer
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("APPDATA", Context.MODE_PRIVATE)

    @Before fun start() { server = TestServer.start() }
    @After fun stop() { server.stop() }

    private fun splash(user: String, password: String): SplashScreenActivity {
        // commit finishes before it returns, so the values are in place before the activity is
        // created on the next line.
        prefs.edit().putString("USERNAME", user).putString("PASSWORD", password).commit()
        return Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    }

    private fun message() = TestServer.dialog().findViewById<TextView>(R.id.txtMessage).text.toString()

    private fun click(button: Int) = TestServer.dialog().findViewById<TextView>(button).performClick()

    @Test fun savedAccountOpensMainAndIsCached() {
        assertTrue(TestServer.follow(splash("demo", "demo123")) is MainActivity)
        // The cached reply is decoded with the app's EncryptionTools, and its expiry is the one
        // the server's sign-in reply gave for this account.
        val cached = JSONObject(EncryptionTools.decode(prefs.getString("CONNECTION_DATA", "")))
        assertEquals("2099/01/01", cached.getJSONObject("User").getString("ExpiryDate"))
    }

    @Test fun nothingSavedOrWrongPasswordOpensLogin() {
        // Empty saved credentials lead to the login screen, whose forgotten-account link opens the
        // server's /forget-account page.
        val login = TestServer.follow(splash("", ""))
        login.findViewById<TextView>(R.id.txtForgetAccount).performClick()
        assertEquals(server.base + "/forget-account", shadowOf(login).nextStartedActivity.dataString)
        assertTrue(TestServer.follow(splash("demo", "bad")) is LoginActivity)
        // An expired account also lands on the login screen, as a wrong password does.
        assertTrue(TestServer.follow(splash("old", "old123")) is LoginActivity)
    }

    @Test fun serverDownWithoutCacheOffersRetryOrExit() {
        server.stop()
        val splash = splash("demo", "demo123")
        // No cached reply exists yet, which gives this message; the server is restarted before
        // Retry, so the retried sign-in succeeds.
        assertEquals("Unable to access to the server", message())
        server = TestServer.start()
        click(R.id.btnPositive)
        assertTrue(TestServer.follow(splash) is MainActivity)

        // The first round's successful sign-in cached its reply in preferences, so this second
        // start with the server down shows the other message.
        server.stop()
        val again = splash("demo", "demo123")
        assertEquals("Unable to connect to the server", message())
        click(R.id.btnPositive)
        // Retry while the server is still down brings the same dialog back.
        assertEquals("Unable to connect to the server", message())
        click(R.id.btnNegative)
        // Cancel with a cached reply continues to the main screen, whereas without one it finishes
        // the splash, as exitClosesTheApp checks.
        assertTrue(TestServer.follow(again) is MainActivity)
    }

    @Test fun notFoundReplyIsAServerErrorOnBothScreens() {
        val thrown = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions that reach the default handler on any thread are collected here instead of
        // ending the run; the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            val reply = """{"User":{"Status":"OK","ExpiryDate":"2099/01/01"},"Settings":{},"Services":{}}"""
            prefs.edit().putString("CONNECTION_DATA", EncryptionTools.encode(reply)).commit()
            // No handler on the account server matches paths under /gone, so the JDK server
            // answers every request with 404.
            System.setProperty("vpnservice.url", server.base + "/gone")
            splash("demo", "Harbor&77")
            assertEquals("Unable to access to the server", message())
            click(R.id.btnNegative)
            // A fresh login activity is built directly, without waiting for the splash to start
            // one.
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.txtUsername.setText("demo")
            login.txtPassword.setText("Harbor&77")
            login.findViewById<TextView>(R.id.btnLogin).performClick()
            assertEquals("Unable to connect to the server", message())
            assertEquals("Retry", TestServer.dialog().findViewById<TextView>(R.id.btnPositive).text.toString())
            assertEquals("Cancel", TestServer.dialog().findViewById<TextView>(R.id.btnNegative).text.toString())
            // Gives work still running off the main thread time to fail before the collected list
            // is checked to be empty.
            Thread.sleep(200)
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test fun exitClosesTheApp() {
        server.stop()
        val splash = splash("demo", "demo123")
        assertEquals("Unable to access to the server", message())
        click(R.id.btnNegative)
        // Without a cached reply, the negative button finishes the splash activity.
        assertTrue(splash.isFinishing)
    }

    @Test fun cacheExpiringWithinADayIsErased() {
        // 86_400_000 ms is 24 × 60 × 60 × 1000, so this is one day ahead, formatted in the default
        // time zone as yyyy/MM/dd like the other test replies.
        val tomorrow = SimpleDateFormat("yyyy/MM/dd").format(Date(System.currentTimeMillis() + 86_400_000L))
        val reply = """{"User":{"Status":"OK","ExpiryDate":"$tomorrow"},"Settings":{},"Services":{}}"""
        prefs.edit().putString("CONNECTION_DATA", EncryptionTools.encode(reply)).commit()
        server.stop()
        splash("demo", "demo123")
        assertEquals("Unable to access to the server", message())
        // A cache that expires within a day is removed and treated as absent, which is why the
        // no-cache message shows above.
        assertNull(prefs.getString("CONNECTION_DATA", null))
    }
}
