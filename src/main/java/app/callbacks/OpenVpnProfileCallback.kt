/*
 * Handles the HTTP reply for an OpenVPN profile download and hands each outcome to the activity's
 * UI thread. A 200 body goes to profile import, and any other status goes to the error-or-reset
 * step. An exception while reading goes to the server-response error, and a network failure goes
 * to the download error.
 */
package app.callbacks

import com.obnotec.smart.activities.MainActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OpenVpnProfileCallback(val activity: MainActivity) : Callback {

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.code == 200) {
                val body = kotlin.jvm.internal.Ref.ObjectRef<String>()
                body.element = (response.body!!.string())

                activity.runOnUiThread(ImportProfileRunnable(activity, body))
            } else {
                response.close()
                activity.runOnUiThread(ErrorOrResetRunnable(0, activity))
            }
        } catch (e: Exception) {
            activity.runOnUiThread(ServerResponseErrorRunnable(activity))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(DownloadErrorRunnable(activity))
    }
}
