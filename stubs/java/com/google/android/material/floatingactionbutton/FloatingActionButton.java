// Stand-in for Material's FloatingActionButton: an ImageButton with compat padding (m) and a size; b_2 is its ShadowDelegateImpl.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public boolean m;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The normal size, 56dp.
    public int getSizeDimension() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    public static class b_2 {
        public final FloatingActionButton this$0;

        public b_2(FloatingActionButton fab) {
            this.this$0 = fab;
        }
    }
}
