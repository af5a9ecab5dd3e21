/*
 * Kind 0 moves focus to the password field. Any other kind toggles the main screen's VPN: it
 * disconnects when started is set, and otherwise asks for VPN permission before the connect result
 * is handled. UiUpdateRunnable's default kind sets started, which flips what the next click does.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HelperFunctionsKt;

import com.obnotec.smart.activities.ChangePasswordActivity;
import com.obnotec.smart.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for VPN toggle actions.
 * Handles disconnecting a running VPN or initiating the VPN connection permission request.
 */
public final class VpnToggleListener implements View.OnClickListener
{
    public final AppCompatActivity host;
    public final int kind;

    // kind 0: ChangePasswordActivity text view -> request focus
    // kind 1: MainActivity connect imageview/button -> start or disconnect VPN
    public VpnToggleListener(AppCompatActivity host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View txtPassword = activity.txtPassword;
                // An unassigned txtPassword throws UninitializedPropertyAccessException, the same
                // as NavigationClickListener kind 0.
                if (txtPassword != null) txtPassword.requestFocus();
                else Intrinsics.throwUninitializedPropertyAccessException("txtPassword");
                return;
            }
            default:
            {
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.started)
                {
                    // On the disconnect path, all services are stopped first, then the error state
                    // is shown and any loading view is removed.
                    activity.disconnectAll();
                    activity.showConnectError();
                    HelperFunctionsKt.removeLoadingView(activity);
                    return;
                }
                // VpnService.prepare returns an Intent only while the user has not yet granted VPN
                // consent. When consent is already held it returns null, and the handler is called
                // directly with RESULT_OK. Either way onActivityResult receives
                // requestConnectResult as the request code.
                Intent intent = VpnService.prepare(activity);
                if (intent != null) activity.startActivityForResult(intent, activity.requestConnectResult);
                else activity.onActivityResult(activity.requestConnectResult, Activity.RESULT_OK, null);
            }
        }
    }
}
