// Stand-in for OpenConnect's OpenVpnService: reports connection states to the VPNConnectors, creates no tunnel.
package app.openconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.openconnect.VpnProfile;

public class OpenVpnService extends Service {
    public static final int CONNECTING = 4;
    public static final int CONNECTED = 5;
    public static final int DISCONNECTED = 6;

    static OpenVpnService instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mConnectionState = DISCONNECTED;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileManager.get(intent == null ? null : intent.getStringExtra("app.openconnect.UUID"));
        if (profile == null || profile.mHostname == null || profile.mHostname.isEmpty()) {
            setState(DISCONNECTED);
            return START_NOT_STICKY;
        }
        // Both states are posted at once with no network work, so for any profile with a host the
        // connectors see CONNECTING and then CONNECTED on the next main-looper turn, where the
        // real service would first reach the gateway.
        setState(CONNECTING);
        setState(CONNECTED);
        return START_STICKY;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public String getConnectionStateName() {
        switch (mConnectionState) {
            case CONNECTING: return "CONNECTING";
            case CONNECTED: return "CONNECTED";
            default: return "DISCONNECTED";
        }
    }

    public void stopVPN(boolean forget) {
        setState(DISCONNECTED);
    }

    private void setState(int state) {
        mHandler.post(() -> {
            mConnectionState = state;
            for (VPNConnector connector : VPNConnector.connectors) connector.update(this);
        });
    }
}
