/*
 * Tears down every VPN path the connected screen may hold when the disconnect control is clicked.
 * It swaps the connect icon for a spinner and turns the kill switch off, both in saved preferences
 * and through a stop command to BlackholeService. It then stops, in turn, the proxy service, the
 * Utils V-service, the ciscoConnector service, OpenVPNService, the openVpnBinder and
 * VpnStateService. Two seconds later it posts ActivityDismissRunnable for the same activity.
 */
package app.callbacks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.helpers.OpenVpnHelper;
import app.openconnect.core.OpenVpnService;
import app.openconnect.core.VPNConnector;

import com.obnotec.smart.activities.ConnectedActivity;
import com.obnotec.smart.services.BlackholeService;
import com.obnotec.smart.services.ProxyVPNService;
import com.matinvpn.client.R;
import com.v2ray.ang.util.Utils;

import de.blinkt.openvpn.core.OpenVPNService;

import kotlin.jvm.internal.Intrinsics;

import org.strongswan.android.logic.VpnStateService;

import vpn.process.NetworkMonitor;

/**
 * Click listener to disconnect from the active VPN connection.
 * Handles turning off the kill switch, stopping proxy and VPN services, and scheduling a follow-up after two seconds.
 */
public final class DisconnectClickListener implements View.OnClickListener
{
    public final ConnectedActivity activity;

    @Override
    public final void onClick(View view)
    {
        ConnectedActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The spinner replaces the connect icon for the duration of the teardown.
        activity.findViewById(R.id.prgConnecting).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.imgConnect).setVisibility(View.GONE);
        NetworkMonitor.unregister();

        // The flag is cleared before the stop command is sent, so any read of KS_IS_ENABLED after
        // this point already returns false.
        SharedPreferences.Editor editor = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit();
        editor.putBoolean("KS_IS_ENABLED", false);
        editor.apply();

        BlackholeService.Companion.getClass();
        Intent killswitchIntent = new Intent(activity, BlackholeService.class);
        killswitchIntent.putExtra("Command", BlackholeService.KillSwitchCommand.stop);
        activity.startService(killswitchIntent);

        // Each back end is stopped in its own try block, so a failure in one does not skip the
        // ones after it; only the OpenVPN intent block logs its exception.
        try
        {
            ProxyVPNService proxyService = activity.proxyService;
            if (proxyService != null) proxyService.killProcesses();
            Service service = activity.proxyService;
            if (service != null) service.stopSelf();
        }
        catch (Exception e) {}

        Utils.INSTANCE.stopVService(activity);

        try
        {
            // ciscoConnector is read again before each step rather than cached, and each step is
            // skipped while the connector or its service is null.
            VPNConnector connector = activity.ciscoConnector;
            if (connector != null)
            {
                OpenVpnService ovpnService = connector.service;
                if (ovpnService != null) ovpnService.stopVPN(true);
            }
            
            VPNConnector connector2 = activity.ciscoConnector;
            if (connector2 != null)
            {
                Service service = connector2.service;
                if (service != null) service.stopSelf();
            }
            
            VPNConnector connector3 = activity.ciscoConnector;
            if (connector3 != null) connector3.stop();
        }
        catch (Exception e) {}

        try
        {
            OpenVpnHelper.setDisconnected(activity);
            Intent ovpnIntent = new Intent(activity, OpenVPNService.class);
            ovpnIntent.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
            activity.startService(ovpnIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            de.blinkt.openvpn.core.IOpenVPNServiceInternal openVpnBinder = activity.openVpnBinder;
            if (openVpnBinder != null) openVpnBinder.stopVPN(false);
        }
        catch (Exception e) {}

        // The VpnStateService side is stopped last and is skipped if the field is null. The
        // delayed dismissal that follows uses a Handler built with no arguments, so it runs on the
        // calling thread's Looper after 2000 ms.
        VpnStateService vpnStateService = activity.vpnStateService;
        if (vpnStateService != null) vpnStateService.disconnect();

        (new Handler()).postDelayed(new ActivityDismissRunnable(activity), 2000L);
    }

    public DisconnectClickListener(ConnectedActivity activity)
    {
        this.activity = activity;
    }
}
