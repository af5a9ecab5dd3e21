package app.helpers;

import android.content.Context;

import de.blinkt.openvpn.core.ProfileManager;

/**
 * Marks the app's side of the OpenVPN connection as ended: no profile is the last connected one.
 * The engine reports its own state when DISCONNECT_VPN reaches it.
 */
public final class OpenVpnHelper {
    public static void setDisconnected(Context context) {
        ProfileManager.mLastConnectedVpn = null;
    }
}
