/*
 * Checks under Robolectric that the manifest's Application starts fully. It must register itself
 * as the static context and add the Calligraphy interceptor to ViewPump. The test also checks that
 * the splash screen's layout shows the app name first. A local account server runs meanwhile and
 * is stopped in finally, even when an assertion fails.
 */
package start

import android.view.ViewGroup
import android.widget.TextView
import com.matinvpn.client.R
import com.obnotec.smart.Application
import com.obnotec.smart.activities.SplashScreenActivity
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.TestServer

/** The manifest's Application starts whole, then its launcher activity shows its layout. */
@RunWith(RobolectricTestRunner::class)
class BootTest {
    @Test
    fun theAppStartsThroughItsManifest() {
        val server = TestServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            assertTrue(app is Application)
            assertSame(app, Application.getContext())
            assertTrue(ViewPump.get().interceptors.any { it is CalligraphyInterceptor })

            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            // The content frame's first child is the inflated layout root, and its own first child
            // is expected to be the title TextView.
            val layout = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            assertEquals(splash.getString(R.string.app_name), (layout.getChildAt(0) as TextView).text.toString())
        } finally {
            server.stop()
        }
    }
}
