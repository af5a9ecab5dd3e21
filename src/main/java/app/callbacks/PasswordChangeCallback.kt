package app.callbacks

import android.content.Context
import androidx.appcompat.widget.u1_2
import com.obnotec.smart.activities.ChangePasswordActivity
import java.io.IOException
import org.json.JSONObject

class PasswordChangeCallback(
    val activity: ChangePasswordActivity,
    val password: String
) :
    r7.e_2 {

    override fun a(call: v7.e_2, response: r7.x) {
        try {
            val json = response.j?.j()
            if (json == null) throw Exception("Null Body")
            val jsonObject = JSONObject(json)

            if (jsonObject.optString("Status", "Failed") == "Success") {
                val editor = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                editor.putString("PASSWORD", password)
                editor.apply()

                activity.runOnUiThread(androidx.activity.e_2(2, activity))
            } else {
                activity.runOnUiThread(UiUpdateRunnable(activity, 0))
            }
        } catch (e: Exception) {
            activity.runOnUiThread(SocketTaskRunnable(0, activity, e))
        }

        activity.runOnUiThread(u1_2(1, activity))
    }

    override fun b(call: v7.e_2, e: IOException) {
        activity.runOnUiThread(ConnectTaskRunnable(0, activity))
    }
}
