package support

import android.app.Activity
import android.os.Looper
import android.view.View
import app.dialog.AppDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.host.AccountServer
import java.io.File

/** Shared by the tests: the account-server stand-in on loopback, and waiting on the main looper. */
object TestServer {
    /** Starts the stand-in with [dataFile] and points the settings vpnservice.url/dns at this machine. */
    fun start(dataFile: String = "src/test/resources/test-data.json"): AccountServer {
        val server = AccountServer(File(dataFile))
        System.setProperty("vpnservice.url", server.base)
        System.setProperty("vpnservice.dns", "127.0.0.1")
        return server
    }

    /** Runs the main looper until [done] gives non-null (OkHttp answers on its own threads); fails after [seconds]. */
    fun <T> await(seconds: Int = 20, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Waits until [from] starts an activity of this app (other intents are passed over), then builds and shows it. */
    fun follow(from: Activity): Activity {
        val intent = await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null } }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits for a shown dialog and gives its view (ids txtMessage, btnPositive, btnNegative). */
    fun dialog(): View = await { (ShadowDialog.getLatestDialog() as AppDialog?)?.takeIf { it.isShowing }?.customView }
}
