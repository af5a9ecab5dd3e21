/*
 * Routes a click to one of three actions chosen by an integer fixed at construction. Type 0
 * retries login on a LoginActivity, type 1 goes back from a ServerActivity, and any other value
 * opens the link stored under the RechargeUrl config key.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.obnotec.smart.activities.LoginActivity;
import com.obnotec.smart.activities.ServerActivity;

import app.listeners.HelperFunctionsKt;

public final class ActionDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;

    public ActionDialogClickListener(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each typed branch casts the stored activity, so the caller must pair type 0 with a
        // LoginActivity and type 1 with a ServerActivity, or the click throws ClassCastException.
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                loginActivity.attemptLogin();
                return;
            case 1:
                ServerActivity serverActivity = (ServerActivity) this.activity;
                serverActivity.onBackPressed();
                return;
            default:
                Activity activity = this.activity;
                HelperFunctionsKt.openConfigLink(activity, "RechargeUrl");
                return;
        }
    }
}
