package app.callbacks;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Executed when the server response is invalid.
 */
public final class ServerResponseErrorRunnable implements Runnable
{
    public final MainActivity activity;

    @Override
    public final void run()
    {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The screen is put back in its error state first, then the code-2 message and a Close
        // label go to Dialogs.showMessage.
        activity.showConnectError();
        Dialogs.showMessage(activity, "invalid server response (code 2)", "Close", null);
    }

    public ServerResponseErrorRunnable(MainActivity activity)
    {
        this.activity = activity;
    }
}
