// Stand-in for strongSwan's VpnStateService: reports IKEv2 states to its listeners, creates no tunnel.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    public enum ErrorState { NO_ERROR, AUTH_FAILED, LOOKUP_FAILED, PASSWORD_MISSING }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;
    private VpnProfile mProfile = new VpnProfile(UUID.randomUUID());

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    public VpnProfile getProfile() {
        return mProfile;
    }

    /**
     * Decides from the bundle alone (no gateway gives LOOKUP_FAILED, no username or password gives
     * PASSWORD_MISSING, else CONNECTED), while strongSwan hands the profile to its
     * CharonVpnService and reports that connection's progress.
     */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        Bundle info = profileInfo == null ? new Bundle() : profileInfo;
        String uuid = info.getString("_uuid");
        mProfile = new VpnProfile(uuid == null ? UUID.randomUUID() : UUID.fromString(uuid));
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        if (TextUtils.isEmpty(info.getString("gateway"))) {
            setState(State.DISABLED, ErrorState.LOOKUP_FAILED);
        } else if (TextUtils.isEmpty(info.getString("username")) || TextUtils.isEmpty(info.getString("password"))) {
            setState(State.DISABLED, ErrorState.PASSWORD_MISSING);
        } else {
            setState(State.CONNECTED, ErrorState.NO_ERROR);
        }
    }

    /**
     * Only reports DISABLED; no charon process or tunnel is stopped, unlike strongSwan.
     */
    public void disconnect() {
        setState(State.DISABLED, ErrorState.NO_ERROR);
    }

    private void setState(State state, ErrorState error) {
        mHandler.post(() -> {
            mState = state;
            mError = error;
            for (VpnStateListener listener : mListeners) listener.stateChanged();
        });
    }
}
