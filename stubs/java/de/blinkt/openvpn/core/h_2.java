// Stand-in for ics-openvpn's VpnStatus (obfuscated name kept): the last state and its listeners.
package de.blinkt.openvpn.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class h_2 {
    /** VpnStatus.StateListener */
    public interface c_2 {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    /** mLastLevel */
    public static ConnectionStatus m = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String mLastState = "NOPROCESS";
    private static String mLastMessage = "";
    private static final List<c_2> stateListener = new CopyOnWriteArrayList<>();

    /** addStateListener: the listener hears the current state at once. */
    public static synchronized void b(c_2 listener) {
        if (!stateListener.contains(listener)) {
            stateListener.add(listener);
            listener.updateState(mLastState, mLastMessage, 0, m);
        }
    }

    /** removeStateListener */
    public static void q(c_2 listener) {
        stateListener.remove(listener);
    }

    /** logException */
    public static void k(String context, Exception e) {
        Log.e("OpenVPN", context, e);
    }

    public static synchronized void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        mLastState = state;
        mLastMessage = msg;
        m = level;
        for (c_2 listener : stateListener) listener.updateState(state, msg, resId, level);
    }
}
