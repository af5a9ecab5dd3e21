// Stand-in for strongSwan's VpnProfile: only the UUID of the profile in use.
package org.strongswan.android.data;

import java.util.UUID;

public class VpnProfile {
    private final UUID mUUID;

    public VpnProfile(UUID uuid) {
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }
}
