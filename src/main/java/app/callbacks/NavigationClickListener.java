/*
 * Picks one of three navigation actions from the kind code and casts host to the screen that
 * action belongs to; a host of the wrong type throws ClassCastException on the first click. The
 * kind 2 instance is also reused as the Offline Mode button of RetryDialogRunnable's dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HelperFunctionsKt;

import com.obnotec.smart.activities.ChangePasswordActivity;
import com.obnotec.smart.activities.MainActivity;
import com.obnotec.smart.activities.ServerActivity;
import com.obnotec.smart.activities.SplashScreenActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Multi-purpose click listener for various activity navigation and actions.
 * Handles server selection, password field focus, and opening the main activity.
 */
public final class NavigationClickListener implements View.OnClickListener
{
    public final AppCompatActivity host;
    /**
     * Any kind above 1, not only 2, reaches the default branch and casts host to
     * SplashScreenActivity.
     */
    public final int kind;

    // kind 0: ChangePasswordActivity text view -> request focus
    // kind 1: MainActivity select server button -> start ServerActivity
    // kind 2: SplashScreenActivity -> navigate to MainActivity
    public NavigationClickListener(AppCompatActivity host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View txtPassword = activity.txtPassword;
                // An unassigned txtPassword makes the Kotlin runtime throw
                // UninitializedPropertyAccessException rather than silently skip the focus
                // request.
                if (txtPassword != null) txtPassword.requestFocus();
                else Intrinsics.throwUninitializedPropertyAccessException("txtPassword");
                return;
            }
            case 1:
            {
                MainActivity activity = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // ServerActivity's result is delivered to the activity's onActivityResult with
                // requestSelectServer as the request code.
                activity.startActivityForResult(new Intent(activity, ServerActivity.class), activity.requestSelectServer);
                return;
            }
            default:
            {
                SplashScreenActivity activity = (SplashScreenActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HelperFunctionsKt.openMainActivity(activity);
            }
        }
    }
}
