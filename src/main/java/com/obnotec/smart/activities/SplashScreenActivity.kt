/*
 * Runs the startup login and routes to the next screen. onCreate calls authenticate, which sends
 * the USERNAME and PASSWORD saved in the APPDATA preferences through VpnApi asynchronously. A 200
 * reply fills AppSession and, for an accepted status, is encoded and saved as CONNECTION_DATA
 * before the main screen opens. A network failure falls back to that saved copy while its expiry
 * lies at least a day ahead, and other outcomes end in the login screen or ActionRunnable(1).
 */
package com.obnotec.smart.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.callbacks.RetryDialogRunnable
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import app.lifecycle.ActionRunnable
import app.lifecycle.AppSession
import app.listeners.VpnApi
import app.listeners.openLoginActivity
import app.listeners.openMainActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import org.strongswan.android.logic.EncryptionTools
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity() {
    public override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Credentials default to empty strings. The callbacks run on OkHttp's worker thread, so
     * dialogs and actions are posted with runOnUiThread.
     */
    fun authenticate() {
        val request = VpnApi.buildLoginRequest(
            this,
            getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("USERNAME", ""),
            getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("PASSWORD", ""))
        val httpClient = VpnApi.getClient()

        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val connectionData = getSharedPreferences("APPDATA", MODE_PRIVATE)
                    .getString("CONNECTION_DATA", "")

                // Set only after the cache decodes, all three objects exist and the expiry check
                // passes; any error along the way is caught and leaves it false.
                var useCache = false
                try {
                    val decoded = EncryptionTools.decode(connectionData)
                    val json = JSONObject(decoded)
                    AppSession.settings = json.getJSONObject("Settings")
                    AppSession.services = json.getJSONObject("Services")
                    AppSession.user = json.getJSONObject("User")

                    if (AppSession.user!!.has("ExpiryDate")) {
                        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
                        val expiry = dateFormat.parse(AppSession.user!!.getString("ExpiryDate"))
                        val current = Date()
                        val diff = expiry.time - current.time

                        // convert truncates to whole days: an expiry 36 hours away gives 1 and the
                        // cache is used, while 20 hours away gives 0 and it is not. A user without
                        // ExpiryDate never uses the cache.
                        if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 0) {
                            useCache = true
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // A cache that is unreadable or out of date is erased so no later start tries it
                // again.
                if (!useCache) {
                    val sp = getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
                    sp.edit().putString("CONNECTION_DATA", null).apply()
                }

                if (useCache)
                    runOnUiThread(RetryDialogRunnable(this@SplashScreenActivity))
                else
                    runOnUiThread(ActionRunnable(1, this@SplashScreenActivity))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    // Any status but 200 ends in ActionRunnable(1), the same step taken when a
                    // reply cannot be parsed, with the body closed unread.
                    if (response.code != 200) {
                        response.close()
                        runOnUiThread(ActionRunnable(1, this@SplashScreenActivity))
                        return
                    }
                    val responseBody = response.body?.string() ?: ""
                    val json = JSONObject(responseBody)
                    // optJSONObject yields null for absent keys. These fields stay set even when
                    // the reply then leads to the login screen.
                    AppSession.services = json.optJSONObject("Services")
                    AppSession.user = json.optJSONObject("User")
                    AppSession.settings = json.optJSONObject("Settings")

                    // Compared in lowercase; a missing User object or Status field counts as Wrong
                    // and opens the login screen.
                    val status = if (AppSession.user != null)
                        AppSession.user!!.optString("Status", "Wrong").lowercase()
                    else "Wrong"

                    when (status) {
                        "firstuse", "ok" -> {
                            try {
                                // The raw body is what the failure path above decodes again; if
                                // encoding fails, the main screen still opens without a cache.
                                val encodedData = EncryptionTools.encode(responseBody)
                                val sp = getSharedPreferences("APPDATA", MODE_PRIVATE)
                                sp.edit().putString("CONNECTION_DATA", encodedData).apply()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            openMainActivity(this@SplashScreenActivity)
                        }
                        else -> openLoginActivity(this@SplashScreenActivity)
                    }
                } catch (ex: Exception) {
                    runOnUiThread(ActionRunnable(1, this@SplashScreenActivity))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        authenticate()
    }
}
