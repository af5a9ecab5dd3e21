package org.strongswan.android.logic;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the cached sign-in reply (APPDATA CONNECTION_DATA) reversibly. decode accepts only what
 * encode produced and throws on anything else (an empty or foreign value).
 */
public final class EncryptionTools {
    private static final String PREFIX = "ET1:";

    public static String encode(String data) {
        return PREFIX + Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        if (data == null || !data.startsWith(PREFIX)) throw new IllegalArgumentException("Not an encoded value");
        return new String(Base64.decode(data.substring(PREFIX.length()), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
