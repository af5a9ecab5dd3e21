/*
 * Before each test, signs in against a local account server by storing credentials and following
 * the splash screen to the next screen, which must be MainActivity. The tests then use the drawer
 * for change password and logout. TestServer.follow yields the next screen, which the tests check
 * by type, and TestServer.dialog yields the message dialog that is showing. The server is stopped
 * after every test, and one test stops it early to cause a connection failure.
 */
package signin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.matinvpn.client.R
import com.obnotec.smart.activities.ChangePasswordActivity
import com.obnotec.smart.activities.LoginActivity
import com.obnotec.smart.activities.MainActivity
import com.obnotec.smart.activities.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.AccountServer
import support.TestServer

/** Change password and logout, from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: AccountServer
    private lateinit var main: Activity
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("APPDATA", Context.MODE_PRIVATE)

    @Before fun signIn() {
        server = TestServer.start()
        main = signIn("demo123")
        assertTrue(main is MainActivity)
    }
    @After fun stop() { server.stop() }

    private fun signIn(password: String): Activity {
        // The credentials are saved before the splash screen starts; a wrong password leads to
        // LoginActivity.
        prefs.edit().putString("USERNAME", "demo").putString("PASSWORD", password).commit()
        return TestServer.follow(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
    }

    private fun changePassword(): ChangePasswordActivity {
        main.findViewById<TextView>(R.id.txtChangePassword).performClick()
        return TestServer.follow(main) as ChangePasswordActivity
    }

    private fun change(screen: ChangePasswordActivity, password: String, confirm: String): String {
        screen.txtPassword.text = password
        screen.txtPasswordConfirm.text = confirm
        screen.findViewById<TextView>(R.id.btnChangePassword).performClick()
        val dialog = TestServer.dialog()
        dialog.findViewById<TextView>(R.id.btnPositive).performClick()
        return dialog.findViewById<TextView>(R.id.txtMessage).text.toString()
    }

    @Test fun changedPasswordSignsIn() {
        val screen = changePassword()
        assertEquals("Your password has been changed successfully", change(screen, "new456", "new456"))
        // A successful change stores the new password, and after that only the new password signs
        // in.
        assertEquals("new456", prefs.getString("PASSWORD", null))
        assertTrue(signIn("demo123") is LoginActivity)
        assertTrue(signIn("new456") is MainActivity)
    }

    @Test fun refusedChanges() {
        val screen = changePassword()
        // A single space counts as no password.
        assertEquals("Please enter the new password", change(screen, " ", " "))
        assertEquals("Password doesn't match", change(screen, "new456", "new457"))
        // With a stale stored password the server refuses the change and its error message is
        // shown.
        prefs.edit().putString("PASSWORD", "stale").commit()
        assertEquals("Unable to change your password at this moment\n(Server Error)", change(screen, "new456", "new456"))
        // With the server stopped, the same request fails to connect instead.
        server.stop()
        assertEquals("Unable to connect to the server", change(screen, "new456", "new456"))
        screen.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test fun logoutOpensLogin() {
        main.findViewById<TextView>(R.id.mnuLogout).performClick()
        assertTrue(TestServer.follow(main) is LoginActivity)
        // Logout blanks the saved username and password rather than removing them.
        assertEquals("", prefs.getString("USERNAME", null))
        assertEquals("", prefs.getString("PASSWORD", null))
    }
}
