/*
 * Applies one of two UI updates by kind: kind 0 shows a server-error dialog on the password
 * screen, and any other kind puts the main screen into its connecting state. host must be the
 * matching screen type, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.ChangePasswordActivity;
import com.obnotec.smart.activities.MainActivity;
import com.matinvpn.client.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that shows a change-password error or the connecting state.
 */
public final class UiUpdateRunnable implements Runnable
{
    public final AppCompatActivity host;
    public final int kind;

    // kind 0: ChangePasswordActivity -> show the server error dialog
    // kind 1: MainActivity -> show the connecting state
    public UiUpdateRunnable(AppCompatActivity host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Unlike SocketTaskRunnable kind 0, the second line here is fixed text rather than
                // an exception message.
                Dialogs.showMessage(activity, "Unable to change your password at this moment\n(Server Error)", "OK", null);
                return;
            }
            default:
            {
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextView) activity.findViewById(R.id.txtStatus)).setText("Connecting...");
                ((ImageView) activity.findViewById(R.id.imgConnect)).setVisibility(View.GONE);
                ((ProgressBar) activity.findViewById(R.id.prgConnecting)).setVisibility(View.VISIBLE);
                // Setting started to true makes the next click on VpnToggleListener's default kind
                // disconnect instead of connect.
                activity.started = true;
            }
        }
    }
}
