package app.callbacks;

import android.app.Activity;
import android.view.View;

/**
 * The "Exit" button of the splash screen's error dialog: closes the app. The dialog's view has
 * the activity as its context.
 */
public final class DismissAction implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ((Activity) view.getContext()).finishAffinity();
    }
}
