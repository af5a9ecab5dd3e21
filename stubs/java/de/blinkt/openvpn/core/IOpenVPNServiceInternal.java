// Stand-in for ics-openvpn's IOpenVPNServiceInternal, as a local binder.
package de.blinkt.openvpn.core;

import android.os.Binder;

public abstract class IOpenVPNServiceInternal extends Binder {
    public abstract boolean stopVPN(boolean replaceConnection);
}
