// Stand-in for ics-openvpn's ProfileManager: profiles kept as "<uuid>.vp" files and a list in preferences.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ProfileManager {
    public static ProfileManager instance;
    public static VpnProfile mLastConnectedVpn;
    public final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public void loadVPNList(Context context) {
        Set<String> uuids = context.getSharedPreferences("VPNList", Context.MODE_PRIVATE).getStringSet("vpnlist", new HashSet<>());
        for (String uuid : uuids) {
            VpnProfile profile = load(context, uuid);
            if (profile != null) profiles.put(uuid, profile);
        }
    }

    public void saveProfileList(Context context) {
        context.getSharedPreferences("VPNList", Context.MODE_PRIVATE).edit()
                .putStringSet("vpnlist", new HashSet<>(profiles.keySet())).apply();
    }

    /**
     * Unlike ics-openvpn's get, which first creates the shared instance and loads the saved list,
     * this stub reads the file directly and leaves instance null.
     */
    public static VpnProfile get(Context context, String uuid) {
        ProfileManager pm = instance;
        if (pm != null && pm.profiles.containsKey(uuid)) return pm.profiles.get(uuid);
        return load(context, uuid);
    }

    private static VpnProfile load(Context context, String uuid) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(uuid + ".vp"))) {
            return (VpnProfile) in.readObject();
        } catch (Exception e) {
            VpnStatus.logException("Loading VPN profile " + uuid, e);
            return null;
        }
    }
}
