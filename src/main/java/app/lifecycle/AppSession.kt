package app.lifecycle

import android.content.Context
import android.net.VpnService
import org.json.JSONObject

/** What the account server returned at sign-in, and the server the user is on. */
object AppSession {
    var settings: JSONObject? = null
    var user: JSONObject? = null
    var services: JSONObject? = null
    var currentServer: JSONObject? = null

    /** Keeps the apps that the per-app screen unchecked (DISABLED_APPS, "a,b,") out of the tunnel. */
    @JvmStatic
    fun applyTo(service: VpnService, builder: VpnService.Builder) {
        val disabled = service.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("DISABLED_APPS", "")!!
        for (pkg in disabled.split(",")) {
            if (pkg.isNotEmpty()) builder.addDisallowedApplication(pkg)
        }
    }
}
