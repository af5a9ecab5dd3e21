/*
 * Turns OpenConnect state updates into main-screen actions and ignores them unless the saved last
 * service is Cisco in any letter case. A CONNECTING update sets the activity's vpnConnecting flag,
 * and CONNECTED opens the connected screen. A DISCONNECTED update that follows a connect attempt
 * disconnects everything and passes requestConnectResult with RESULT_OK back into the activity's
 * onActivityResult.
 */
package app.callbacks

import android.app.Activity
import android.util.Log
import app.listeners.getLastService
import app.listeners.showConnectedActivity
import app.openconnect.core.OpenVpnService
import app.openconnect.core.VPNConnector
import com.obnotec.smart.activities.MainActivity
import java.util.Locale

class CiscoStateConnector constructor(parent: MainActivity) :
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

            if (connectionState == OpenVpnService.CONNECTING) {
                activity.vpnConnecting = true
            } else if (connectionState == OpenVpnService.CONNECTED) {
                showConnectedActivity(activity)
            } else if (connectionState == OpenVpnService.DISCONNECTED) {
                // The vpnConnecting check tells a failed attempt apart from a DISCONNECTED report
                // that arrives when no connect was started; any other state falls through with no
                // action.
                if (activity.vpnConnecting && activity.getLastService().lowercase(Locale.ROOT) == "cisco") {
                    activity.disconnectAll()
                    activity.onActivityResult(activity.requestConnectResult, Activity.RESULT_OK, null)
                }

            }
        }
    }
}
