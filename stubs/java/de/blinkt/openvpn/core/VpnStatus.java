// Stand-in for ics-openvpn's VpnStatus: the last state and its listeners.
package de.blinkt.openvpn.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String mLastState = "NOPROCESS";
    private static String mLastMessage = "";
    private static final List<StateListener> stateListener = new CopyOnWriteArrayList<>();

    /** The listener hears the current state at once. */
    public static synchronized void addStateListener(StateListener listener) {
        if (!stateListener.contains(listener)) {
            stateListener.add(listener);
            listener.updateState(mLastState, mLastMessage, 0, mLastLevel);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListener.remove(listener);
    }

    /**
     * Writes to logcat only, while ics-openvpn's logException records the error in its own log
     * buffer shown in the app.
     */
    public static void logException(String context, Exception e) {
        Log.e("OpenVPN", context, e);
    }

    public static synchronized void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        mLastState = state;
        mLastMessage = msg;
        mLastLevel = level;
        for (StateListener listener : stateListener) listener.updateState(state, msg, resId, level);
    }
}
