/*
 * Shows the login form, filled in from saved "_USERNAME" and "_PASSWORD" values in the APPDATA
 * preferences. attemptLogin checks the fields and builds a request through VpnApi. It shows a
 * loading view and sends the call asynchronously with OkHttp. Callbacks arrive on an OkHttp worker
 * thread, so every outcome goes back to the UI through runOnUiThread. A usable reply fills
 * AppSession and runs LoginResponseRunnable with the User object. Every other result runs
 * LoginConnectionErrorRunnable.
 */
package com.obnotec.smart.activities

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.dialog.Dialogs
import app.callbacks.ConfigClickListener
import app.callbacks.LoginButtonListener
import app.callbacks.LoginConnectionErrorRunnable
import app.callbacks.LoginNoOpClickListener
import app.callbacks.LoginResponseRunnable
import app.lifecycle.AppSession
import app.listeners.showLoadingView
import app.listeners.VpnApi
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class LoginActivity : AppCompatActivity() {
    lateinit var txtUsername: EditText
    lateinit var txtPassword: EditText
    lateinit var chkRememberMe: CheckBox

    fun attemptLogin() {
        // isBlank treats input made only of whitespace as empty, so "   " shows the notice and
        // sends nothing.
        if (txtUsername.text.toString().isBlank() || txtPassword.text.toString().isBlank()) {
            Dialogs.showNotice(this, "Please enter your username and password", "OK", null)
            return
        }
        val request = VpnApi.buildLoginRequest(this,txtUsername.text.toString(),txtPassword.text.toString())
        val client = VpnApi.getClient()
        showLoadingView(this)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread(LoginConnectionErrorRunnable(this@LoginActivity))
            }
            override fun onResponse(call: Call, res: Response) {
                try {
                    // Any status other than 200 closes the response, because its body is never
                    // read, and shows the connection error.
                    if (res.code != 200) {
                        res.close()
                        runOnUiThread(LoginConnectionErrorRunnable(this@LoginActivity))
                        return
                    }
                    // string() reads and closes the body.
                    val body = res.body?.string()
                    if (body != null) {
                        val json = JSONObject(body)
                        // All three session values are overwritten even when keys are missing:
                        // optJSONObject returns null for an absent key, so a reply like
                        // {"User":{}} leaves services and settings null.
                        AppSession.services = json.optJSONObject("Services")
                        AppSession.user = json.optJSONObject("User")
                        AppSession.settings = json.optJSONObject("Settings")
                        val userJson = json.optJSONObject("User")
                        // A reply without a User object counts as a failure, even though
                        // AppSession was already updated above.
                        if (userJson != null) {
                            runOnUiThread(LoginResponseRunnable(this@LoginActivity,userJson))
                        } else {
                            runOnUiThread(LoginConnectionErrorRunnable(this@LoginActivity))
                        }
                    } else {
                        runOnUiThread(LoginConnectionErrorRunnable(this@LoginActivity))
                    }
                } catch (e: Exception) {
                    runOnUiThread(LoginConnectionErrorRunnable(this@LoginActivity))
                }
            }
        })
    }

    override fun attachBaseContext(base: Context?) {
        val ctx = base?.let { ViewPumpContextWrapper.wrap(it) } ?: base
        super.attachBaseContext(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        txtUsername = findViewById(R.id.txtUsername)
        txtPassword = findViewById(R.id.txtPassword)
        txtUsername.setText(getSharedPreferences("APPDATA", MODE_PRIVATE).getString("_USERNAME", ""))
        txtPassword.setText(getSharedPreferences("APPDATA", MODE_PRIVATE).getString("_PASSWORD", ""))
        val forgetAccount = findViewById<TextView>(R.id.txtForgetAccount)
        chkRememberMe = findViewById(R.id.chkRememberMe)
        val loginButton = findViewById<Button>(R.id.btnLogin)
        val buyButton = findViewById<Button>(R.id.btnBuyAccount)
        loginButton.setOnClickListener(LoginButtonListener(this))
        buyButton.setOnClickListener(LoginNoOpClickListener())
        forgetAccount.setOnClickListener(ConfigClickListener(0,this))
    }
}
