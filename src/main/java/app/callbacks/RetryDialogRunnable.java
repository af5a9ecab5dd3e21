package app.callbacks;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.SplashScreenActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Executed when retry options should be presented after a connection error.
 */
public final class RetryDialogRunnable implements Runnable
{
    public final SplashScreenActivity activity;

    @Override
    public final void run()
    {
        SplashScreenActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Retry uses ActionClickListener kind 2. Offline Mode reuses NavigationClickListener
        // kind 2, which calls openMainActivity.
        Dialogs.showChoice(activity, "Unable to connect to the server", 
            "Retry", new ActionClickListener(activity, 2), 
            "Offline Mode", new NavigationClickListener(activity, 2));
    }

    public RetryDialogRunnable(SplashScreenActivity activity)
    {
        this.activity = activity;
    }
}
