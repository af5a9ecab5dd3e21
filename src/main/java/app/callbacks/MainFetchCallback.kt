package app.callbacks

import com.obnotec.smart.activities.MainActivity
import java.io.IOException

class MainFetchCallback(val activity: MainActivity) : r7.e_2 {

    override fun a(call: v7.e_2, response: r7.x) {
        try {
            if (response.g == 200) {
                val body = x4.v<String>()
                body.d = (response.j!!.j())

                activity.runOnUiThread(ImportProfileRunnable(activity, body))
            } else {
                activity.runOnUiThread(ErrorOrResetRunnable(0, activity))
            }
        } catch (e: Exception) {
            activity.runOnUiThread(ServerResponseErrorRunnable(activity))
        }
    }

    override fun b(call: v7.e_2, e: IOException) {
        activity.runOnUiThread(DownloadErrorRunnable(activity))
    }
}
