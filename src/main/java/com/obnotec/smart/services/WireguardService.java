/*
 * Android service that hands bound clients a WireguardBinder and reads start requests keyed by
 * WireguardIntentKeys: a mode value and, for connect, a config string. Requests without extras or
 * with an unknown mode return START_STICKY without further effect.
 */
package com.obnotec.smart.services;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.IBinder;

public class WireguardService extends Service {
    public final class WireguardBinder extends Binder {
        public WireguardService getService() {
            return WireguardService.this;
        }
    }


    /**
     * Each key is prefixed with WireguardService.class.toString(), which is "class " followed by
     * the full class name, so senders must build intents from these constants rather than from
     * literal strings.
     */
    public static final class WireguardIntentKeys {
        public static final String configKeyName = WireguardService.class.toString() + "/CONFIG_KEY";
        public static final String modeKeyName = WireguardService.class.toString() + "/MODE_KEY";
        public static final String connectModeValue = WireguardService.class.toString() + "/MODE_VALUE/CONNECT";
        public static final String disconnectModeValue = WireguardService.class.toString() + "/MODE_VALUE/DISCONNECT";
    }

    public final WireguardBinder binder = new WireguardBinder();

    public WireguardService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return  binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getExtras() != null) {
            BaseBundle extras = intent.getExtras();
            // A missing mode counts as disconnect.
            String mode = extras.getString(
                    WireguardIntentKeys.modeKeyName,
                    WireguardIntentKeys.disconnectModeValue);

            if(mode.equals(WireguardIntentKeys.connectModeValue)) {
                String config = extras.getString(WireguardIntentKeys.configKeyName, "");
                if (!config.equals("")) {

                }
            }
            else if(mode.equals(WireguardIntentKeys.disconnectModeValue)) {

            }
        }
        return START_STICKY;
    }
}
