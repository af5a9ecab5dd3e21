/*
 * Click handler that starts a login attempt on the LoginActivity it was built with, the same call
 * ActionDialogClickListener makes for type 0.
 */
package app.callbacks;

import android.view.View;

import com.obnotec.smart.activities.LoginActivity;

public final class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override public final void onClick(View view) {
        final LoginActivity activity = this.activity;

        activity.attemptLogin();
    }
}
