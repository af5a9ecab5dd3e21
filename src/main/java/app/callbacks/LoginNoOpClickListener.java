package app.callbacks;

import android.view.View;

import com.obnotec.smart.activities.LoginActivity;

public final class LoginNoOpClickListener implements View.OnClickListener {

    @Override public final void onClick(View view) {
        int i = LoginActivity.REQUEST_CODE;
    }
}
