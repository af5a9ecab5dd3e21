/*
 * Reacts to each state change of the connected screen's VpnStateService. It logs the current state
 * and error state under the Strongswan tag. When the last used service is ikev2 and the state has
 * reached DISABLED, it returns to the main screen.
 */
package app.callbacks;

import android.util.Log;

import com.obnotec.smart.activities.ConnectedActivity;

import java.util.Arrays;

import app.listeners.HelperFunctionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.strongswan.android.logic.VpnStateService;

/**
 * Listener that logs changes in the StrongSwan VPN state.
 * Automatically opens the main activity when an IKEv2 connection is disabled.
 */
public final class StrongSwanStateListener implements VpnStateService.VpnStateListener
{
    public final ConnectedActivity activity;

    @Override
    public final void stateChanged()
    {
        ConnectedActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Object[] objArr = new Object[2];
        VpnStateService service = activity.vpnStateService;
        // vpnStateService is read and null-checked three times; a null service throws
        // NullPointerException from checkNotNull.
        Intrinsics.checkNotNull(service);
        objArr[0] = service.getState().toString();
        VpnStateService service2 = activity.vpnStateService;
        Intrinsics.checkNotNull(service2);
        objArr[1] = service2.getErrorState().toString();
        
        // The two values are joined with a colon, so a state A and an error state B log as "A:B".
        String logMessage = String.format("%s:%s", Arrays.copyOf(objArr, 2));
        Intrinsics.checkNotNullExpressionValue(logMessage, "format(format, *args)");
        Log.d("Strongswan", logMessage);

        // The service name is lower-cased before comparing, so "IKEv2" and "IKEV2" both match;
        // toLowerCase uses the default locale.
        String lastService = HelperFunctionsKt.getLastService(activity).toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lastService, "this as java.lang.String).toLowerCase()");

        if (Intrinsics.areEqual(lastService, "ikev2"))
        {
            VpnStateService service4 = activity.vpnStateService;
            Intrinsics.checkNotNull(service4);
            // For any other last service the state is only logged, so a DISABLED state leaves this
            // screen only when ikev2 was in use.
            if (service4.getState() == VpnStateService.State.DISABLED) HelperFunctionsKt.openMainActivity(activity);
        }
    }

    public StrongSwanStateListener(ConnectedActivity activity)
    {
        this.activity = activity;
    }
}
