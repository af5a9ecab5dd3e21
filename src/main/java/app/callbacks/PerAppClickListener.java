package app.callbacks;

import android.view.View;

import com.obnotec.smart.activities.PerAppActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for PerAppActivity.
 * Handles back navigation and dialog dismissal.
 */
public final class PerAppClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    // kind 0: PerAppActivity back button -> back
    // kind 1: dismiss the dialog
    public PerAppClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        // target must match kind: a PerAppActivity for kind 0 and an AppDialog for any other kind, or
        // the cast throws ClassCastException.
        switch (this.kind)
        {
            case 0:
            {
                // Going through onBackPressed lets the activity's normal back handling run.
                PerAppActivity activity = (PerAppActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default:
            {
                app.dialog.AppDialog dialog = (app.dialog.AppDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
            }
        }
    }
}
