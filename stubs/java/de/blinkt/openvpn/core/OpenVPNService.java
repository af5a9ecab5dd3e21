// Stand-in for ics-openvpn's OpenVPNService: loads the saved profile and reports states through VpnStatus, creates no tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends Service {
    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    /** Whether a connection is running (one engine process per app). */
    private static boolean running;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final IOpenVPNServiceInternal mBinder = new IOpenVPNServiceInternal() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stop();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && DISCONNECT_VPN.equals(intent.getAction())) {
            stop();
            stopSelf();
            return START_NOT_STICKY;
        }
        // A start for binding only (or a restart) leaves the state as it is.
        if (intent == null || START_SERVICE.equals(intent.getAction())) return START_NOT_STICKY;
        String uuid = intent.getStringExtra(getPackageName() + ".profileUUID");
        VpnProfile profile = uuid == null ? null : ProfileManager.get(this, uuid);
        if (profile == null || profile.mServerName == null) {
            post("NOPROCESS", "No profile to start", ConnectionStatus.LEVEL_NOTCONNECTED);
            return START_NOT_STICKY;
        }
        ProfileManager.mLastConnectedVpn = profile;
        running = true;
        post("CONNECTING", profile.mServerName + ":" + profile.mServerPort, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        post("CONNECTED", profile.mServerName + ":" + profile.mServerPort, ConnectionStatus.LEVEL_CONNECTED);
        return START_STICKY;
    }

    /** A running connection ends once: a second stop finds nothing running, reports nothing and gives false. */
    private boolean stop() {
        if (!running) return false;
        running = false;
        post("NOPROCESS", "No process running.", ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    private void post(String state, String msg, ConnectionStatus level) {
        mHandler.post(() -> VpnStatus.updateStateString(state, msg, 0, level));
    }
}
