// Stand-in for Material's MaterialAttributes: a is resolve, the theme's value of an attribute or null when it has none.
package j2;

import android.content.Context;
import android.util.TypedValue;

public final class b_2 {
    public static TypedValue a(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
