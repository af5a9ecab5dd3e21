/*
 * Handles the password-change response on an OkHttp thread and sends all UI work to the main
 * thread with runOnUiThread. A JSON body whose Status is "Success" stores the new password under
 * PASSWORD in "APPDATA". Any other status, a missing body or a parse error posts a different
 * runnable instead. Every onResponse path then posts RemoveLoadingRunnable, while a network
 * failure goes only through onFailure.
 */
package app.callbacks

import android.content.Context
import com.obnotec.smart.activities.ChangePasswordActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class PasswordChangeCallback(
    val activity: ChangePasswordActivity,
    val password: String
) :
    Callback {

    override fun onResponse(call: Call, response: Response) {
        try {
            // The body can be read only once, so it is kept as a string and parsed from there.
            val json = response.body?.string()
            if (json == null) throw Exception("Null Body")
            val jsonObject = JSONObject(json)

            // The default "Failed" makes a reply with no Status field count as failure.
            if (jsonObject.optString("Status", "Failed") == "Success") {
                val editor = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                editor.putString("PASSWORD", password)
                editor.apply()

                activity.runOnUiThread(PasswordChangedOrStderrRunnable(2, activity))
            } else {
                activity.runOnUiThread(UiUpdateRunnable(activity, 0))
            }
        } catch (e: Exception) {
            activity.runOnUiThread(SocketTaskRunnable(0, activity, e))
        }

        // Sits outside the try/catch, so it runs after success, failure and exceptions alike.
        activity.runOnUiThread(RemoveLoadingRunnable(1, activity))
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(ConnectTaskRunnable(0, activity))
    }
}
