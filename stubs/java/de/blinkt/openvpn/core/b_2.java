// Stand-in for ics-openvpn's IOpenVPNServiceInternal (obfuscated name kept), as a local binder.
package de.blinkt.openvpn.core;

import android.os.Binder;

public abstract class b_2 extends Binder {
    public abstract boolean stopVPN(boolean replaceConnection);
}
