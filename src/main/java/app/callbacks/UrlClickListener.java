/*
 * Click handler that opens a URL from a MainActivity unless the URL is the literal text "null".
 */
package app.callbacks;

import android.view.View;

import com.obnotec.smart.activities.MainActivity;

import java.util.Objects;

import app.listeners.HelperFunctionsKt;

public final class UrlClickListener implements View.OnClickListener {
    public final String url;
    public final MainActivity activity;

    public UrlClickListener(String str, MainActivity mainActivity) {
        this.url = str;
        this.activity = mainActivity;
    }

    @Override public final void onClick(View view) {
        final String url = this.url;
        final MainActivity activity = this.activity;

        // The server sends the text "null" when there is no link
        if (!Objects.equals(url, "null")) {
            // The comparison is exact and case-sensitive, so "NULL" or " null" would still be
            // passed to openUrl.
            HelperFunctionsKt.openUrl(activity, url);
        }
    }
}
