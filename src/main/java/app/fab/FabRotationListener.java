/*
 * Pre-draw hook that calls fab.m() only on frames where the rotation of fab.q differs from the
 * value cached in fab.j.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
  public final FloatingActionButtonImpl fab;

  public FabRotationListener(FloatingActionButtonImpl fab) {
    this.fab = fab;
  }

  @Override
  public boolean onPreDraw() {
    float rotation = fab.q.getRotation();
    if (fab.j != rotation) {
      fab.j = rotation;
      fab.m();
    }
    // Returning true lets the pending draw go ahead.
    return true;
  }
}
