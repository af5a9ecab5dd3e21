/*
 * Runs one of four actions on a view click, chosen by actionId: 1 opens the service picker for a
 * result, 0 checks and submits a password change, 2 asks the splash screen to authenticate, and
 * any other value clears stored credentials and opens login. Each branch casts activity to the
 * screen it expects, so the id must match the host activity or the cast throws ClassCastException.
 * The password branch reads USERNAME and PASSWORD from the "APPDATA" preferences and posts a form
 * through the shared VpnApi.dnsClient. PasswordChangeCallback then handles the reply
 * asynchronously.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.dialog.Dialogs
import app.lifecycle.AppSession
import app.listeners.VpnApi
import app.listeners.openLoginActivity
import app.listeners.showLoadingView
import com.obnotec.smart.activities.ChangePasswordActivity
import com.obnotec.smart.activities.MainActivity
import com.obnotec.smart.activities.ServiceActivity
import com.obnotec.smart.activities.SplashScreenActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Click handler shared by several screens; [actionId] selects the action. */
class ActionClickListener constructor(
    val activity: Activity,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (actionId) {
            // open the service list
            1 -> {
                // Throws ClassCastException if id 1 is used on any screen other than MainActivity.
                val mainActivity = activity as MainActivity

                val intent = Intent(mainActivity, ServiceActivity::class.java)
                // The picked service comes back to MainActivity's onActivityResult under its
                // requestSelectService code.
                mainActivity.startActivityForResult(intent, mainActivity.requestSelectService)
            }
            // change the password
            0 -> {
                // Shadows the constructor property with the narrower type, so later lines in this
                // branch can reach the password fields.
                val activity = activity as ChangePasswordActivity

                val password = activity.txtPassword.text.toString()
                val passwordConfirm = activity.txtPasswordConfirm.text.toString()

                // Trimming only for this check means "   " is rejected, but a password with
                // surrounding spaces is sent and later saved untrimmed.
                if (password.trim() == "") {
                    Dialogs.showMessage(activity, "Please enter the new password", "OK", NavigationClickListener(activity, 0))
                    return
                }

                // Exact comparison with no trimming, so "abc" and "abc " count as a mismatch.
                if (password != passwordConfirm) {
                    Dialogs.showMessage(activity, "Password doesn't match", "OK", VpnToggleListener(activity, 0))
                    return
                }

                // The loading view is shown only after both checks pass, so the early returns
                // above never leave it on screen.
                showLoadingView(activity)

                // A missing key yields "", and orEmpty below turns a null return into "" as well,
                // so the form always gets a string.
                val username =
                    activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
                        .getString("USERNAME", "")
                val oldPassword =
                    activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
                        .getString("PASSWORD", "")

                // create the shared HTTP client on first use
                if (VpnApi.dnsClient == null) {
                    // The client is built once and stored in VpnApi.dnsClient, and every later
                    // password change reuses it.
                    val clientBuilder = OkHttpClient.Builder()
                    clientBuilder.addInterceptor(VpnApi.UserAgentInterceptor())
                    clientBuilder.dns(VpnApi.DnsResolver())
                    VpnApi.dnsClient = clientBuilder.build()
                }
                // The cast cannot fail here because the block above has just assigned the client
                // if it was null.
                val client =
                    VpnApi.dnsClient as OkHttpClient
                // The URL comes from the "ChangePasswordUrl" setting, so AppSession.settings must
                // be loaded before this click or the !! throws.
                val requestBuilder = Request.Builder()
                // The passwords go in the POST body, out of the URL
                requestBuilder.url(AppSession.settings!!.getString("ChangePasswordUrl"))
                // The new password is sent twice, as new_password1 and new_password2, next to the
                // stored username and old password.
                requestBuilder.post(
                    FormBody.Builder()
                        .add("username", username.orEmpty())
                        .add("old_password", oldPassword.orEmpty())
                        .add("new_password1", password)
                        .add("new_password2", passwordConfirm)
                        .build()
                )
                val request = requestBuilder.build()

                val call = client.newCall(request)
                // enqueue returns at once and the response arrives on an OkHttp thread; the
                // callback gets the new password so it can store it on success.
                call.enqueue(PasswordChangeCallback(activity, password))
            }
            2 -> {
                val splash = activity as SplashScreenActivity

                // A cast failure here means id 2 was attached outside SplashScreenActivity.
                splash.authenticate()
            }
            // sign out
            else -> {
                // Any id other than 0, 1 or 2 signs out; the keys are set to "" rather than
                // removed, so later reads see an empty string.
                val prefs = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                prefs.putString("USERNAME", "")
                prefs.apply()

                val prefs2 = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                prefs2.putString("PASSWORD", "")
                prefs2.apply()

                // Runs after both apply calls, so the login screen reads the cleared values from
                // memory even before they reach disk.
                openLoginActivity(activity)
            }
        }

    }

}
