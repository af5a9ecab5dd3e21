package vpn.process;

/**
 * Receives ProxyVPNService's events: EVENT_SUCCESS, EVENT_ERROR, EVENT_NOTCONNECTED and EVENT_LOG.
 */
public interface ServiceCallback {
    void onEvent(String event);
}
