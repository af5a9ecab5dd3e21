// Stand-in for OpenConnect's ProfileManager: profiles kept in memory for this process.
package app.openconnect.core;

import android.content.Context;

import app.openconnect.VpnProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileManager {
    private static final Map<String, VpnProfile> mProfiles = new ConcurrentHashMap<>();

    /**
     * This only empties the map and reads no stored profiles, unlike OpenConnect's ProfileManager,
     * which loads saved ones, so profiles here never outlive the process.
     */
    public static void init(Context context) {
        mProfiles.clear();
    }

    public static VpnProfile create(String hostname) {
        VpnProfile profile = new VpnProfile(hostname);
        mProfiles.put(profile.getUUID().toString(), profile);
        return profile;
    }

    public static VpnProfile get(String uuid) {
        return uuid == null ? null : mProfiles.get(uuid);
    }
}
