/*
 * Turns OpenVPN config text, held in a shared Kotlin reference, into a VPN profile saved under the
 * app's name, with the username and password filled in from APPDATA preferences. The text is read
 * from the reference when run executes, not at construction. On any parse or save exception the
 * user sees an error dialog and the loading view is removed.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.MainActivity;
import com.matinvpn.client.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.listeners.HelperFunctionsKt;

import kotlin.jvm.internal.Ref;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;

import vpn.process.VpnHelper;

public final class ImportProfileRunnable implements Runnable {
    public final MainActivity activity;
    public final Ref.ObjectRef<String> profile;

    public ImportProfileRunnable(MainActivity mainActivity, Ref.ObjectRef<String> profileRef) {
        this.activity = mainActivity;
        this.profile = profileRef;
    }

    @Override public final void run() {
        final MainActivity activity = this.activity;
        Ref.ObjectRef<String> profile2 = this.profile;

        String str = profile2.element;
        Log.d("OpenVPN", "Profile Received");
        Charset charset = kotlin.text.Charsets.UTF_8;
        // The string is encoded as UTF-8 and wrapped in a BufferedReader because ConfigParser
        // reads from a reader, not from a string.
        byte[] bytes = str.getBytes(charset);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
        ConfigParser profileParser = new ConfigParser();
        try {
            profileParser.parseConfig(bufferedReader);
            VpnProfile profileConfig = profileParser.convertProfile();
            // Missing preference keys yield empty strings, so the profile is still built and
            // saved, but with blank credentials.
            profileConfig.mUsername = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("USERNAME", "");
            profileConfig.mPassword = activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("PASSWORD", "");
            VpnHelper.saveProfile(activity, activity.getString(R.string.app_name), profileConfig);
        } catch (Exception unused) {
            Dialogs.showMessage(activity, "Unable to download vpn profile", "Close", null);
            HelperFunctionsKt.removeLoadingView(activity);
        }
    }
}
