/*
 * Applies a login server reply on the login screen, removing the loading view first and then
 * branching on the Status field. The expired, locked and wrong statuses each show a dialog and
 * stop. The ok and firstuse statuses store the typed credentials and open the main screen. Any
 * other status ends the method with no further action.
 */
package app.callbacks;

import android.widget.CompoundButton;
import android.widget.EditText;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.LoginActivity;

import org.json.JSONObject;

import app.listeners.HelperFunctionsKt;

import app.util.PreferenceStore;

public final class LoginResponseRunnable implements Runnable {
    public final LoginActivity activity;
    public final JSONObject response;

    public LoginResponseRunnable(LoginActivity loginActivity, JSONObject jSONObject) {
        this.activity = loginActivity;
        this.response = jSONObject;
    }

    @Override public final void run() {
        final LoginActivity activity = this.activity;
        JSONObject response = this.response;

        HelperFunctionsKt.removeLoadingView(activity);
        // A reply without Status counts as "wrong" and shows the invalid-credentials message;
        // lowering the case makes "OK" and "FirstUse" match "ok" and "firstuse".
        String optString = response.optString("Status", "Wrong");
        String lowerCase = optString.toLowerCase();
        switch (lowerCase) {
            case "expired":
                Dialogs.showMessage(activity, "Your account has expired", "Recharge", new LinkActionClickListener(activity, 0));
                return;
            case "locked":
                Dialogs.showChoice(activity, "Your account has locked for security reasons", "More Info", new ActivityClickListener(activity, 1), "Close", null);
                return;
            case "firstuse":
                break;
            case "ok":
                break;
            case "wrong":
                Dialogs.showMessage(activity, "Invalid username or password", "Close", null);
                return;
            default:
                return;
        }

        // USERNAME and PASSWORD are written on every accepted login, whether or not remember-me is
        // ticked; only the underscore-prefixed keys depend on the checkbox.
        EditText editText = activity.txtUsername;
        PreferenceStore.putString(activity, "USERNAME", editText.getText().toString());
        EditText editText2 = activity.txtPassword;
        PreferenceStore.putString(activity, "PASSWORD", editText2.getText().toString());
        CompoundButton checkBox = activity.chkRememberMe;

        // Keep the credentials for the next launch only when asked to
        if (checkBox.isChecked()) {
            EditText editText3 = activity.txtUsername;
            PreferenceStore.putString(activity, "_USERNAME", editText3.getText().toString());
            EditText editText4 = activity.txtPassword;
            PreferenceStore.putString(activity, "_PASSWORD", editText4.getText().toString());
        } else {
            // When the box is unticked the remembered keys are blanked rather than left as they
            // were, so a pair remembered earlier is dropped.
            PreferenceStore.putString(activity, "_USERNAME", "");
            PreferenceStore.putString(activity, "_PASSWORD", "");

        }
        HelperFunctionsKt.openMainActivity(activity);
    }
}
