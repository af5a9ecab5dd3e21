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

import java.lang.ref.WeakReference;
import java.security.Security;

import collections.ListUtils;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

import client.HttpClientHolder;

import config.AppConstants;

public class Application extends android.app.Application {
    public static WeakReference<Context> contextRef;

    public Application() {
        new WeakReference<>(this);
    }

    /**
     * Valid only after onCreate has set contextRef; calling it earlier throws
     * NullPointerException.
     */
    public static Context getContext() {
        return contextRef.get();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        contextRef = new WeakReference<>(getApplicationContext());
        // MMKV must be initialized before any store is opened.
        MMKV.initialize(this);
        VpnApi vpnApi = VpnApi.INSTANCE;
        // Runs on AsyncTask's shared serial executor, and onCreate does not wait for it.
        AsyncTask.execute(new ActionRunnable(0, vpnApi));
        HttpClientHolder.Builder clientHolderBuilder = new HttpClientHolder.Builder();
        // Interceptors must be added here, before the holder below is built from this list.
        clientHolderBuilder.interceptors.add(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("AirbnbCerealRegular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        HttpClientHolder.instance = new HttpClientHolder(ListUtils.toList(clientHolderBuilder.interceptors),
                clientHolderBuilder.primaryFlag, clientHolderBuilder.secondaryFlag);
        System.loadLibrary("openconnect");
        System.loadLibrary("stoken");
        ProfileManager.init(getApplicationContext());
        System.loadLibrary("androidbridge");
        // Reading the field makes sure the constants class is loaded
        int constantValue = AppConstants.value;
    }

    static {
        // Runs when the class loads, before onCreate, so the provider is registered before any
        // startup code.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }
}
