// Stand-in for the device's part of a start: runs the app in Robolectric against the account-server stand-in and shows the screen it reaches.
package stubs.host

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.listeners.VpnApi
import com.obnotec.smart.activities.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=stubs/sample-data.json
 * [-Dstart.user=demo -Dstart.password=demo123] [-Dstart.port=N] [-Drobolectric.graphicsMode=NATIVE]`
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AccountServer(File(System.getProperty("start.data", "stubs/sample-data.json")),
            System.getProperty("start.port", "0").toInt())
        System.setProperty("vpnservice.url", server.base)
        System.setProperty("vpnservice.dns", "127.0.0.1")
        println("Account server stand-in: " + server.base)
        val user = System.getProperty("start.user")
        if (user != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                .putString("USERNAME", user).putString("PASSWORD", System.getProperty("start.password", "")).commit()
        }

        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        println("Started: " + activity.javaClass.name)
        val end = System.currentTimeMillis() + 30_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                val name = next.component?.className
                // Only this app's own activities are built and shown; an intent for anything else
                // is printed and dropped, where a device would hand it to the system to resolve.
                if (name != null && name.startsWith("com.obnotec.smart.")) {
                    @Suppress("UNCHECKED_CAST")
                    activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get()
                    println("Started: $name")
                } else {
                    println("Asked Android for: " + next.action)
                }
                quietSince = System.currentTimeMillis()
            } else if (busy()) {
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                break
            }
            Thread.sleep(20)
        }

        println("Screen: " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("  $it") }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("Dialog:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            savePng(activity.window.decorView, File("target/start-screen.png"))
        } else {
            println("Picture: none; Robolectric draws only with -Drobolectric.graphicsMode=NATIVE (x86-64)")
        }
        server.stop()
    }

    private fun busy(): Boolean = listOfNotNull(VpnApi.client, VpnApi.dnsClient).any { it.dispatcher.runningCallsCount() > 0 }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        if (view is EditText) return listOf("[" + (if (view.text.isEmpty()) view.hint ?: "" else view.transformationMethod?.getTransformation(view.text, view) ?: view.text) + "]")
        if (view is TextView && view.text.isNotEmpty()) return listOf(view.text.toString())
        return emptyList()
    }

    private fun savePng(view: View, file: File) {
        val width = if (view.width > 0) view.width else 480
        val height = if (view.height > 0) view.height else 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $file")
    }
}
