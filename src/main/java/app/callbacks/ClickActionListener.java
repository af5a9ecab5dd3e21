/*
 * Selects one of three click actions from the kind code given at construction. Each branch casts
 * context to the screen it expects, so a mismatched kind and Activity throws ClassCastException on
 * the first click rather than at construction.
 */
package app.callbacks;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.HelperFunctionsKt;

import com.obnotec.smart.activities.ChangePasswordActivity;
import com.obnotec.smart.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * General click listener for activity actions.
 * Handles navigation back, drawer open, and opening configuration links.
 */
public final class ClickActionListener implements View.OnClickListener
{
    public final Activity context;
    /**
     * Every value other than 0 and 1 falls to the default branch, so kind 5 behaves exactly like
     * kind 2.
     */
    public final int kind;

    // kind 0: ChangePasswordActivity back button -> back
    // kind 1: MainActivity drawer open button -> open drawer
    // kind 2: open the Telegram config link
    public ClickActionListener(Activity context, int kind)
    {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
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
                MainActivity activity = (MainActivity) context;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DrawerLayout layout = activity.drawerLayout;
                // drawerLayout is a late-set field; a click before it is assigned makes the Kotlin
                // runtime throw UninitializedPropertyAccessException instead of a plain
                // null-pointer error.
                if (layout != null) layout.openDrawer(Gravity.START);
                else Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                return;
            }
            default:
            {
                Activity activity = context;
                Intrinsics.checkNotNullParameter(activity, "$context");
                HelperFunctionsKt.openConfigLink(activity, "TelegramUrl");
            }
        }
    }
}
