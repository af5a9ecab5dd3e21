/*
 * Resolves elevation overlay settings from the context's theme once, at construction. It reads
 * whether overlays are enabled, the overlay, accent and surface colors, and the display density,
 * and keeps them in final fields. A later theme or configuration change needs a new instance.
 */
package ui.theme;

import android.content.Context;
import android.util.TypedValue;

import app.util.PreferenceStore;

import com.matinvpn.client.R;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
    /**
     * Evaluates to 5.
     */
    public static final int DEFAULT_ROUND = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final int accentColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        this.enabled = (value == null || value.type != 18 || value.data == 0) ? false : true;
        this.overlayColor = PreferenceStore.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = PreferenceStore.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = PreferenceStore.resolveColor(context, R.attr.colorSurface, 0);
        // The display scale factor, for example 2.0 on a 320 dpi screen, converts dp values to
        // pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
