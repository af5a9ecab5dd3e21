/*
 * Three-way click handler picked by the constructor's int. Type 0 opens the RechargeUrl link from
 * a LoginActivity, type 1 reruns authentication on a SplashScreenActivity, and any other value
 * opens the WebsiteUrl link from whatever activity was given.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.obnotec.smart.activities.LoginActivity;
import com.obnotec.smart.activities.SplashScreenActivity;

import app.listeners.HelperFunctionsKt;

public final class LinkActionClickListener implements View.OnClickListener {
    public final int type;

    public final Activity activity;

    public LinkActionClickListener(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the default branch accepts any Activity; types 0 and 1 cast, and throw
        // ClassCastException when given the wrong class.
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                HelperFunctionsKt.openConfigLink(loginActivity, "RechargeUrl");
                return;
            case 1:
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.activity;
                splashScreenActivity.authenticate();
                return;
            default:
                Activity activity = this.activity;
                HelperFunctionsKt.openConfigLink(activity, "WebsiteUrl");
                return;
        }
    }
}
