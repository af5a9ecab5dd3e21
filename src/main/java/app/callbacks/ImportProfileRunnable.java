package app.callbacks;

import android.util.Log;

import androidx.lifecycle.e0;

import com.obnotec.smart.activities.MainActivity;
import com.matinvpn.client.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.listeners.HelperFunctionsKt;

import config.ProfileParser;

import kotlin.jvm.internal.Ref;

import profile.VpnProfileConfig;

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
        Charset charset = l7.a_2.b;
        byte[] bytes = str.getBytes(charset);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
        ProfileParser profileParser = new ProfileParser();
        try {
            profileParser.parse(bufferedReader);
            VpnProfileConfig profileConfig = profileParser.build();
            profileConfig.username = activity.getSharedPreferences("APPDATA", 0).getString("USERNAME", "");
            profileConfig.password = activity.getSharedPreferences("APPDATA", 0).getString("PASSWORD", "");
            VpnHelper.saveProfile(activity, activity.getString(R.string.app_name), profileConfig);
        } catch (Exception unused) {
            e0.f(activity, "Unable to download vpn profile", "Close", null);
            HelperFunctionsKt.removeLoadingView(activity);
        }
    }
}
