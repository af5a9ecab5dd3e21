/*
 * Runnable that reports a failed server connection on the login screen, offering Retry or Cancel,
 * and then removes the loading view.
 */
package app.callbacks;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.LoginActivity;

import app.listeners.HelperFunctionsKt;

public final class LoginConnectionErrorRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginConnectionErrorRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override public final void run() {
        final LoginActivity activity = this.activity;

        // Retry is wired to ActionDialogClickListener type 0, which calls attemptLogin again on
        // this same activity.
        Dialogs.showChoice(activity, "Unable to connect to the server", "Retry", new ActionDialogClickListener(activity, 0), "Cancel", null);
        HelperFunctionsKt.removeLoadingView(activity);
    }
}
