/*
 * Opens the connected screen's side drawer when its menu control is clicked.
 */
package app.callbacks;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obnotec.smart.activities.ConnectedActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that opens the navigation drawer.
 */
public final class DrawerOpenListener implements View.OnClickListener
{
    public final ConnectedActivity activity;

    @Override
    public final void onClick(View view)
    {
        ConnectedActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DrawerLayout layout = activity.drawerLayout;
        // Gravity.START follows layout direction, so in right-to-left locales the drawer comes
        // from the right; an unset drawerLayout raises UninitializedPropertyAccessException
        // instead.
        if (layout != null) layout.openDrawer(Gravity.START);
        else Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
    }

    public DrawerOpenListener(ConnectedActivity activity)
    {
        this.activity = activity;
    }
}
