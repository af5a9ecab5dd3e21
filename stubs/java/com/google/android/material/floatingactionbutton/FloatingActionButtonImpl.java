// Stand-in for Material's FloatingActionButtonImpl: the button (q), its shadow delegate (r), min-touch-target flag (b), last rotation (j), state sets and padding.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

public abstract class FloatingActionButtonImpl {
    public static final TimeInterpolator x = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final int[] y = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] z = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_enabled};
    public static final int[] D = {};

    public final FloatingActionButton q;
    public final FloatingActionButton.b_2 r;
    public boolean b;
    public float j;

    protected FloatingActionButtonImpl(FloatingActionButton view, FloatingActionButton.b_2 shadowViewDelegate) {
        this.q = view;
        this.r = shadowViewDelegate;
    }

    public abstract float e();

    public abstract void g();

    public abstract void h();

    public abstract void i(int[] state);

    public abstract void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    public abstract void l();

    public abstract void m();

    // The padding the button needs around its content; none by default.
    public void f(Rect rect) {
        rect.set(0, 0, 0, 0);
    }

    // updatePadding: applies f's padding to the button.
    public void n() {
        Rect rect = new Rect();
        f(rect);
        q.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
