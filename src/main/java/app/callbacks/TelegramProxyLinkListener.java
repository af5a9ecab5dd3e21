/*
 * Builds a SOCKS proxy link from the last server's Address and Port plus the user and pass
 * captured at construction, and hands it to openUrl. The second URL is built only when the first
 * openUrl call returns false.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;

import com.obnotec.smart.activities.ConnectedActivity;

import app.listeners.HelperFunctionsKt;

public final class TelegramProxyLinkListener implements View.OnClickListener {
    public final ConnectedActivity activity;
    public final String user;
    public final String pass;

    public TelegramProxyLinkListener(ConnectedActivity connectedActivity, String user, String pass) {
        this.activity = connectedActivity;
        this.user = user;
        this.pass = pass;
    }

    @Override public final void onClick(View view) {
        final ConnectedActivity activity = this.activity;
        final String user = this.user;
        final String pass = this.pass;

        // Fall back to the web link when the tg:// scheme cannot be opened
        if (!HelperFunctionsKt.openUrl(activity, "tg://socks?server=" + HelperFunctionsKt.getLastServer(activity).optString("Address") + "&port=" + HelperFunctionsKt.getLastServer(activity).optInt("Port") + "&user=" + Uri.encode(user) + "&pass=" + Uri.encode(pass))) {
            // getLastServer is called once per parameter here and in the first URL, so the server
            // is looked up again for each value.
            HelperFunctionsKt.openUrl(activity, new StringBuilder("https://t.me/socks?server=").append(HelperFunctionsKt.getLastServer(activity).optString("Address")).append("&port=").append(HelperFunctionsKt.getLastServer(activity).optInt("Port")).append("&user=").append(Uri.encode(user)).append("&pass=").append(Uri.encode(pass)).toString());
        }
    }
}
