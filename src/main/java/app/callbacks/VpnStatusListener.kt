package app.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.listeners.getLastService
import app.listeners.showConnectedActivity
import app.openconnect.core.OpenVpnService
import app.openconnect.core.VPNConnector
import com.obnotec.smart.activities.MainActivity
import java.util.Locale

class VpnStatusListener constructor(parent: MainActivity) :
    VPNConnector(parent, true) {

    val activity: MainActivity


    init {
        activity = parent
    }

    override fun onUpdate(service: OpenVpnService) {
        val connectionState: Int
        connectionState = service.getConnectionState()

        Log.e("Cisco Status", service.getConnectionStateName())
        // state changes only matter while the Cisco service is selected
        if (activity.getLastService().lowercase(Locale.ROOT) != "cisco") {
            return
        } else {

            if (connectionState == 4) {
                activity.vpnConnecting = true
            } else if (connectionState == 5) {
                showConnectedActivity(activity)
            } else if (connectionState == 6) {
                if (activity.vpnConnecting && activity.getLastService().lowercase(Locale.ROOT) == "cisco") {
                    activity.disconnectAll()
                    activity.onActivityResult(activity.requestConnectResult, Activity.RESULT_OK, null as Intent?)
                }

            }
        }
    }
}
