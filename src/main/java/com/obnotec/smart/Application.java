/*
 * Sets up process-wide state when the Android application starts: a weakly held application
 * context for static access, MMKV storage, a background task, a default font applied through
 * ViewPump, native libraries and the profile manager.
 */
package com.obnotec.smart;

import app.lifecycle.ActionRunnable;

import android.content.Context;
import android.os.AsyncTask;

import app.openconnect.core.ProfileManager;

import com.matinvpn.client.R;
import com.tencent.mmkv.MMKV;

import app.listeners.VpnApi;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import io.github.inflationx.viewpump.ViewPump;

import java.lang.ref.WeakReference;
import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public class Application extends android.app.Application {
    public static WeakReference<Context> contextRef;

    /**
     * Returns null once the referenced context has been collected, and throws NullPointerException
     * if called before onCreate has assigned contextRef.
     */
    public static Context getContext() {
        return contextRef.get();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        contextRef = new WeakReference<>(getApplicationContext());
        MMKV.initialize(this);
        AsyncTask.execute(new ActionRunnable(0, VpnApi.INSTANCE));
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("AirbnbCerealRegular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        System.loadLibrary("openconnect");
        System.loadLibrary("stoken");
        ProfileManager.init(getApplicationContext());
        System.loadLibrary("androidbridge");
    }

    static {
        // Runs once when the class loads, before onCreate, so this keystore provider is already
        // registered with java.security when instance code runs.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }
}
