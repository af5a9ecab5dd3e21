/*
 * Checks the per-app screen under Robolectric, with four packages installed through the shadow
 * package manager. open() builds the activity and idles the main looper until the list has an
 * adapter, and rows() reads the row views. Unchecking an app stores its package in the
 * comma-separated DISABLED_APPS preference. ProxyVPNService, started with permission granted, then
 * passes those packages to the tunnel builder as disallowed apps.
 */
package perapp

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.matinvpn.client.R
import com.obnotec.smart.activities.PerAppActivity
import com.obnotec.smart.services.ProxyVPNService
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
import org.robolectric.shadows.ShadowVpnService
import stubs.host.ShadowVpnBuilder

@RunWith(RobolectricTestRunner::class)
class PerAppTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, label: String, version: String?) {
        val info = PackageInfo()
        info.packageName = pkg
        info.versionName = version
        info.applicationInfo = ApplicationInfo()
        info.applicationInfo!!.packageName = pkg
        info.applicationInfo!!.nonLocalizedLabel = label
        shadowOf(app.packageManager).installPackage(info)
    }

    @Before
    fun setUp() {
        install("pkg.beta", "beta", "1.0")
        install("pkg.gamma", "Gamma", "2.0")
        install("pkg.alpha", "Alpha", "3.0")
        // Has no version name, and it is missing from the listed names below, as is this app
        // itself.
        install("pkg.noversion", "Aardvark", null)
    }

    /** Opens the screen and waits (bounded) for InstalledAppsLoader to post the list. */
    private fun open(): PerAppActivity {
        val activity = Robolectric.buildActivity(PerAppActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcApps)
        val deadline = System.currentTimeMillis() + 10_000
        // The list arrives asynchronously, so the loop alternates idling the main looper with
        // short sleeps. After ten seconds it gives up and returns, and the later checks then fail.
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    private fun rows(activity: PerAppActivity): List<View> {
        // The rows sit inside the RecyclerView's first child, a ViewGroup, so they are all read
        // from there.
        val column = activity.findViewById<RecyclerView>(R.id.rcApps).getChildAt(0) as ViewGroup
        return (0 until column.childCount).map { column.getChildAt(it) }
    }

    private fun disabledApps() = app.getSharedPreferences("APPDATA", 0).getString("DISABLED_APPS", null)

    @Test
    fun listsInstalledAppsByNameWithoutThisAppAndGoesBack() {
        val activity = open()
        val names = rows(activity).map { it.findViewById<TextView>(R.id.txtAppName).text.toString() }
        // Names sort without regard to case, which puts beta between Alpha and Gamma.
        assertEquals(listOf("Alpha", "beta", "Gamma"), names)
        assertTrue(rows(activity).all { it.findViewById<CheckBox>(R.id.chkApp).isChecked })
        // The view tagged LOADING is gone once the list is shown.
        assertNull(activity.window.decorView.findViewWithTag<View>("LOADING"))

        activity.findViewById<ImageView>(R.id.imgBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checksAreSavedAndUncheckedAppsBypassTheTunnel() {
        val activity = open()
        activity.findViewById<ImageView>(R.id.imgUncheckAll).performClick()
        // Each entry ends with a comma, as the single-app value below shows, so empty pieces are
        // dropped.
        assertEquals(setOf("pkg.alpha", "pkg.beta", "pkg.gamma"), disabledApps()!!.split(",").filter { it.isNotEmpty() }.toSet())
        assertTrue(rows(activity).none { it.findViewById<CheckBox>(R.id.chkApp).isChecked })

        activity.findViewById<ImageView>(R.id.imgCheckAll).performClick()
        // Checking all apps leaves an empty string, not a missing key.
        assertEquals("", disabledApps())
        assertTrue(rows(activity).all { it.findViewById<CheckBox>(R.id.chkApp).isChecked })

        rows(activity)[0].findViewById<CheckBox>(R.id.chkApp).performClick()
        // Row 0 is Alpha because the rows are sorted; each disabled package is followed by a
        // comma.
        assertEquals("pkg.alpha,", disabledApps())

        ShadowVpnService.setPrepareResult(null) // VPN permission granted
        // Selects stunnel with a SOCKS5 backend; the tunnel it builds must exclude exactly the one
        // unchecked app.
        Robolectric.buildService(ProxyVPNService::class.java).create().get().onStartCommand(Intent().putExtra("EVENT_KEY", "CONNECT")
            .putExtra("MODE_KEY", "CONNECT_STUNNEL").putExtra("STUNNEL_BACKEND_MODE", "STUNNEL_SOCKS5"), 0, 1)
        assertEquals(listOf("pkg.alpha"), ShadowVpnBuilder.last!!.disallowedApps)

        rows(activity)[0].findViewById<CheckBox>(R.id.chkApp).performClick()
        assertEquals("", disabledApps())
    }
}
