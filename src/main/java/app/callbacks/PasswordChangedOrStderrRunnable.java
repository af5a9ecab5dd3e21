package app.callbacks;

import android.util.Log;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.ChangePasswordActivity;

import vpn.process.ProcessOutputRunnable;
import vpn.process.ProcessRunnable;

/**
 * Runnable for several small tasks, chosen by kind.
 */
public final class PasswordChangedOrStderrRunnable implements Runnable {
    public final int kind;
    public final Object target;

    // kind 2: ChangePasswordActivity -> tell that the password was changed, OK goes back
    // kind 4: ProcessRunnable -> log the child's stderr until it closes
    public PasswordChangedOrStderrRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ChangePasswordActivity activity = (ChangePasswordActivity) target;
            Dialogs.showMessage(activity, "Your password has been changed successfully", "OK", new ActivityClickListener(activity, 0));
            return;
        }
        ProcessOutputRunnable.drain(((ProcessRunnable) target).getProcess().getErrorStream(), Log.ERROR);
    }
}
