// Stand-in for ics-openvpn's VpnProfile: the fields the app and the stand-in service use.
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {
    public UUID mUuid = UUID.randomUUID();
    public String mName;
    public int mVersion;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mServerPort = "1194";
}
