/*
 * Shared Android UI helpers: flag and country-name lookup, a tagged full-screen loading overlay,
 * and screen switches that start an activity and finish the caller. showLoadingView and
 * removeLoadingView cooperate only through the "LOADING" tag on direct children of the window's
 * decor view. Saved selections come from the "APPDATA" shared preferences, and config links come
 * from AppSession.settings.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.lifecycle.AppSession
import com.obnotec.smart.activities.ConnectedActivity
import com.obnotec.smart.activities.LoginActivity
import com.obnotec.smart.activities.MainActivity
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

/**
 * Reads assets/flags/<code in lower case>.png, so "US" and "us" load the same file; a missing
 * asset or a decode error returns null, and use closes the stream either way.
 */
fun loadFlag(context: Context, countryCode: String): Drawable? {
    try {
        return context.assets.open("flags/${countryCode.lowercase()}.png").use { ims -> Drawable.createFromStream(ims, "") }
    } catch (ignored: Exception) {
    }
    return null
}

/**
 * The "#" code maps to "Unknown"; any other code is treated as a region with no language and named
 * in English, e.g. "FR" gives "France".
 */
fun countryName(countryCode: String): String =
    when (countryCode) {
        "#" -> "Unknown"
        else -> Locale("",countryCode).getDisplayCountry(Locale.ENGLISH)
    }

/**
 * Removes one overlay added by showLoadingView; if none is present the window is left unchanged.
 */
fun removeLoadingView(activity: Activity) {
    var loadingView: View? = null
    val viewGroup = activity.window.decorView as ViewGroup
    for (i in 0 until viewGroup.childCount) {
        // Each match overwrites the last, so with two tagged overlays only the later child is
        // removed per call.
        if (viewGroup.getChildAt(i).tag == "LOADING") {
            loadingView = viewGroup.getChildAt(i)
        }
    }
    if (loadingView != null) viewGroup.removeView(loadingView)
}

/**
 * Returns true once startActivity returns; any exception, such as no app handling ACTION_VIEW for
 * the URI, is logged and gives false.
 */
fun openUrl(activityHost: AppCompatActivity, uri: String): Boolean {
    try {
        activityHost.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        return true
    } catch (e: java.lang.Exception) {
        // Renders the full stack trace into a string so it goes to the debug log under the
        // "intent" tag.
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        e.printStackTrace(printWriter)
        printWriter.flush()
        Log.d("intent", writer.toString())
    }

    return false
}

/**
 * Posted to the main dispatcher, so callers may be on a background thread; the overlay is removed
 * and vpnConnecting cleared before the connected screen starts and the caller finishes.
 */
fun showConnectedActivity(activity: MainActivity) {
    CoroutineScope(Dispatchers.Main).launch {
        removeLoadingView(activity)
        activity.vpnConnecting = false
        val intent = Intent(activity, ConnectedActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent);
        activity.finish()
    }

}

fun openConfigLink(context: Context, key: String) {
    // Does nothing while no settings are loaded; a key absent from settings gives optString's
    // empty string, and any failure to start the viewer is ignored.
    val conf=AppSession.settings?:return
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(conf.optString(key))))
    } catch (ignored: Exception) {
    }
}

fun openMainActivity(activity: Activity) {
    val intent = Intent(activity, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    activity.startActivity(intent);
    activity.finish()
}

fun openLoginActivity(activity: Activity) {
    val intent = Intent(activity, LoginActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    activity.startActivity(intent);
    activity.finish()
}

/**
 * Parses the JSON text saved under LAST_SERVER in the APPDATA preferences, reading preferences
 * afresh on each call.
 */
fun Activity.getLastServer(): JSONObject {
    var prefs = getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
    return JSONObject(prefs.getString("LAST_SERVER", "")!!)
}

fun Activity.getLastService():String {
    var prefs = getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
    return prefs.getString("LAST_SERVICE", "")!!
}

/**
 * Each call adds another overlay on top of the decor view's children, so pair every call with one
 * removeLoadingView.
 */
fun showLoadingView(activity: Activity) {
    val viewGroup = activity.window.decorView as ViewGroup
    var loadingView =
        activity.layoutInflater.inflate(R.layout.loading, viewGroup, false)
    loadingView.tag = "LOADING"
    // A high z draws the overlay above the other children.
    loadingView.z = 999.0f
    loadingView.visibility = View.VISIBLE
    loadingView.setOnClickListener(HideViewClickListener(null, loadingView))
    viewGroup.addView(loadingView)
}
