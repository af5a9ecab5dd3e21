// Stand-in for OpenConnect's VpnProfile: a gateway host under a UUID.
package app.openconnect;

import java.util.UUID;

public class VpnProfile {
    private final UUID mUuid = UUID.randomUUID();
    public final String mHostname;

    public VpnProfile(String hostname) {
        mHostname = hostname;
    }

    public UUID getUUID() {
        return mUuid;
    }
}
