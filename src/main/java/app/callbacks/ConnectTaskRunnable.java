/*
 * Runs a deferred UI step chosen by kind. Only kind 0 is handled: it clears the password screen's
 * loading view, then reports that the server could not be reached.
 */
package app.callbacks;

import com.obnotec.smart.activities.ChangePasswordActivity;

import app.dialog.Dialogs;
import app.listeners.HelperFunctionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable for various multi-purpose tasks like showing errors.
 */
public final class ConnectTaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    // kind 0: ChangePasswordActivity -> show the connection error
    public ConnectTaskRunnable(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Any kind other than 0 matches no case, so run returns without doing anything.
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HelperFunctionsKt.removeLoadingView(activity);
                Dialogs.showMessage(activity, "Unable to connect to the server", "OK", null);
                return;
            }
        }
    }
}
