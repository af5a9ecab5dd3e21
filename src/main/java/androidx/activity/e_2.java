package androidx.activity;

import android.util.Log;

import androidx.lifecycle.e0;

import app.callbacks.ActivityClickListener;

import com.obnotec.smart.activities.ChangePasswordActivity;

import vpn.process.ProcessRunnable;

/**
 * Runnable for several small tasks, chosen by kind.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    // kind 2: ChangePasswordActivity -> tell that the password was changed, OK goes back
    // kind 4: ProcessRunnable -> log the child's stderr until it closes
    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ChangePasswordActivity activity = (ChangePasswordActivity) target;
            e0.f(activity, "Your password has been changed successfully", "OK", new ActivityClickListener(activity, 0));
            return;
        }
        y.a_2.drain(((ProcessRunnable) target).getProcess().getErrorStream(), Log.ERROR);
    }
}
