package app.util;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

public final class PreferenceStore {
    // Saved to "APPDATA", the file every reader in the app uses.
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // The theme's color for attr, or defaultValue when the theme has none.
    public static int resolveColor(Context context, int attr, int defaultValue) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) {
            return defaultValue;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
