package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.listeners.HelperFunctionsKt;

import com.obnotec.smart.activities.ChangePasswordActivity;
import com.obnotec.smart.activities.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * General click listener for activities.
 * Handles clicks for LoginActivity, ChangePasswordActivity, and opening the support link.
 */
public final class ActivityClickListener implements View.OnClickListener
{
    public final Activity context;
    public final int kind;

    // kind 0: ChangePasswordActivity back button -> back
    // kind 1: LoginActivity "locked" link -> open config link
    // kind 2: open the support config link
    public ActivityClickListener(Activity context, int kind)
    {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        // The kind decides the cast. Kind 0 needs a ChangePasswordActivity and kind 1 a
        // LoginActivity, or the cast throws ClassCastException. Every other kind opens SupportUrl.
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) context;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 1:
            {
                LoginActivity activity = (LoginActivity) context;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HelperFunctionsKt.openConfigLink(activity, "LockedUrl");
                return;
            }
            default:
            {
                // This branch needs only a plain Activity, so any screen can use it.
                Activity activity = context;
                Intrinsics.checkNotNullParameter(activity, "$context");
                HelperFunctionsKt.openConfigLink(activity, "SupportUrl");
            }
        }
    }
}
