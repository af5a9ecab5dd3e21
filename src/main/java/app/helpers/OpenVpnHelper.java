package app.helpers;

import android.content.Context;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.h_2;

/**
 * Marks the OpenVPN connection as no longer running, so its listeners hear LEVEL_NOTCONNECTED.
 */
public final class OpenVpnHelper {
    public static void setDisconnected(Context context) {
        h_2.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
