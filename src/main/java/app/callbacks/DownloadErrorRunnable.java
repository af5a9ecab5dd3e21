package app.callbacks;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Executed when downloading the VPN profile fails.
 */
public final class DownloadErrorRunnable implements Runnable
{
    public final MainActivity activity;

    @Override
    public final void run()
    {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The screen is put back in its error state first, then the download-failure message and a
        // Close label go to Dialogs.showMessage.
        activity.showConnectError();
        Dialogs.showMessage(activity, "Unable to download vpn profile", "Close", null);
    }

    public DownloadErrorRunnable(MainActivity activity)
    {
        this.activity = activity;
    }
}
