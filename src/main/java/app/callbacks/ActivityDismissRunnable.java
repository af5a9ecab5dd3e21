/*
 * Runnable that sends a ConnectedActivity back to the main screen when it runs.
 */
package app.callbacks;

import com.obnotec.smart.activities.ConnectedActivity;

import app.listeners.HelperFunctionsKt;

public final class ActivityDismissRunnable implements Runnable {
    public final ConnectedActivity activity;

    public ActivityDismissRunnable(ConnectedActivity connectedActivity) {
        this.activity = connectedActivity;
    }

    @Override public final void run() {
        final ConnectedActivity activity = this.activity;

        // Skipping an activity that is finishing keeps the main screen from being opened by a
        // screen that is already closing.
        if (!activity.isFinishing())
            HelperFunctionsKt.openMainActivity(activity);
    }
}
