// Stand-in for OpenConnect's VPNConnector: hears the running OpenVpnService's state changes.
package app.openconnect.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VPNConnector {
    static final List<VPNConnector> connectors = new CopyOnWriteArrayList<>();
    public OpenVpnService service;

    public VPNConnector(Context context, boolean isActivity) {
        connectors.add(this);
        OpenVpnService running = OpenVpnService.instance;
        // Binds nothing, unlike OpenConnect, which binds to OpenVpnService; an instance already
        // running is posted to update.
        if (running != null) new Handler(Looper.getMainLooper()).post(() -> update(running));
    }

    void update(OpenVpnService service) {
        if (!connectors.contains(this)) return;
        this.service = service;
        onUpdate(service);
    }

    public abstract void onUpdate(OpenVpnService service);

    public void unbind() {
        connectors.remove(this);
    }

    public void stop() {
        unbind();
    }
}
