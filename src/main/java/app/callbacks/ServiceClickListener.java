/*
 * Serves two clicks by kind: kind 0 closes the service screen and reports a cancelled result to
 * its caller, and any other kind opens the per-app screen from the given Activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnotec.smart.activities.PerAppActivity;
import com.obnotec.smart.activities.ServiceActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for ServiceActivity.
 * Handles back navigation and opening PerAppActivity.
 */
public final class ServiceClickListener implements View.OnClickListener
{
    public final Activity context;
    public final int kind;

    // kind 0: ServiceActivity back button -> setResult 0 and finish
    // kind 1: open PerAppActivity
    public ServiceClickListener(Activity context, int kind)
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
                // When kind is 0, context must be a ServiceActivity; any other Activity throws
                // ClassCastException here.
                ServiceActivity activity = (ServiceActivity) context;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The caller receives a cancelled result.
                activity.setResult(Activity.RESULT_CANCELED);
                // finish follows setResult so that RESULT_CANCELED, whose value is 0, is the code
                // handed back.
                activity.finish();
                return;
            }
            default:
            {
                Activity activity = context;
                Intrinsics.checkNotNullParameter(activity, "$context");
                activity.startActivity(new Intent(activity, PerAppActivity.class));
            }
        }
    }
}
