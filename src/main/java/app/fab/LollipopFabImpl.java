/*
 * Drives the button's elevation through a platform StateListAnimator: j builds one animator per
 * state and installs it on q, createElevationAnimator supplies the elevation and translationZ
 * pairs, and f together with isPaddingRequired decides the inset rect and whether n() runs. The
 * base hooks g, i, l and m do nothing here.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.List;

public final class LollipopFabImpl extends FloatingActionButtonImpl {
  public LollipopFabImpl(FloatingActionButton fab, FloatingActionButton.b_2 shadowDrawableWrapperFactory) {
    super(fab, shadowDrawableWrapperFactory);
  }

  @Override
  public float e() {
    return this.q.getElevation();
  }

  @Override
  public void g() {}

  @Override
  public void h() {
    n();
  }

  @Override
  public void i(int[] state) {}

  @Override
  public void j(float elevation, float translationZ, float pressedTranslationZ) {
    StateListAnimator stateListAnimator = new StateListAnimator();
    // StateListAnimator plays the first state set that matches, so the order of these addState
    // calls sets priority; y alone gets the pressed translationZ.
    stateListAnimator.addState(FloatingActionButtonImpl.y, this.createElevationAnimator(elevation, pressedTranslationZ));
    stateListAnimator.addState(FloatingActionButtonImpl.z, this.createElevationAnimator(elevation, translationZ));
    stateListAnimator.addState(FloatingActionButtonImpl.A, this.createElevationAnimator(elevation, translationZ));
    stateListAnimator.addState(FloatingActionButtonImpl.B, this.createElevationAnimator(elevation, translationZ));
    AnimatorSet animatorSet = new AnimatorSet();
    List animators = new ArrayList();
    ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(this.q,"elevation",new float[]{elevation});
    elevationAnimator.setDuration(0L);
    animators.add(elevationAnimator);
    // State C plays in sequence: elevation at once, then on API 24 and below a 100 ms step to the
    // current translationZ, then 100 ms down to 0.
    if (Build.VERSION.SDK_INT <= 24) {
      View view = this.q;
      ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{view.getTranslationZ()});
      translationAnimator.setDuration(100L);
      animators.add(translationAnimator);
    }
    ObjectAnimator resetAnimator = ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, new float[]{0.0F});
    resetAnimator.setDuration(100L);
    animators.add(resetAnimator);
    animatorSet.playSequentially((Animator[])animators.toArray(new Animator[0]));
    animatorSet.setInterpolator(FloatingActionButtonImpl.x);
    stateListAnimator.addState(FloatingActionButtonImpl.C, animatorSet);
    stateListAnimator.addState(FloatingActionButtonImpl.D, this.createElevationAnimator(0.0F, 0.0F));
    this.q.setStateListAnimator(stateListAnimator);
    // n() runs only when f would defer to the base class or return a non-zero inset.
    if (this.isPaddingRequired()) {
      this.n();
    }
  }

  @Override
  public void l() {}

  @Override
  public void m() {}

  /**
   * Elevation snaps to the first argument in 0 ms while translationZ eases to the second over 100
   * ms; for example (6, 2) ends with elevation 6 and translationZ 2.
   */
  public AnimatorSet createElevationAnimator(float elevation, float hoveredElevation) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator elevationAnimator =
        ObjectAnimator.ofFloat(this.q, "elevation", elevation).setDuration(0);
    ObjectAnimator translationAnimator =
        ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, hoveredElevation).setDuration(100);
    animatorSet.play(elevationAnimator).with(translationAnimator);
    animatorSet.setInterpolator(x);
    return animatorSet;
  }

  @Override
  public void f(Rect rect) {
    // Defers to the base class when r's outer m flag is set; otherwise a negative size dimension
    // with b set gives an even inset of half its magnitude, e.g. -48 gives 24 per side and -47
    // gives 23 after integer division.
    if (((FloatingActionButton.b_2)this.r).this$0.m) {
      super.f(rect);
    } else if (this.b && this.q.getSizeDimension() < 0) {
      int horizontalPadding = (0 - this.q.getSizeDimension()) / 2;
      rect.set(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  /**
   * Must stay in step with the first two branches of f.
   */
  public boolean isPaddingRequired(){
    return ((FloatingActionButton.b_2)this.r).this$0.m
        || (this.b && this.q.getSizeDimension() < 0);
  }
}
