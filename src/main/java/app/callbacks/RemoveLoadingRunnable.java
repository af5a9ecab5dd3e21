package app.callbacks;

import android.app.Activity;

import app.listeners.HelperFunctionsKt;

/**
 * The app's multi-kind runnable. kind 1: after the change-password reply has been handled, take
 * the loading view off the screen (target: the activity that showed it).
 */
public final class RemoveLoadingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RemoveLoadingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) HelperFunctionsKt.removeLoadingView((Activity) target);
    }
}
