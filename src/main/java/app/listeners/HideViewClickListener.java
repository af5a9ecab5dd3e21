/*
 * Click handler that, when its enabled flag holds, makes the clicked view invisible, keeping its
 * layout space, and then passes the stored view to an optional callback.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    boolean enabled = this.enabled;
    View.OnClickListener callbackFunct = this.callbackFunct;
    View view$ = this.view;
    // The stored view must be non-null even when the flag is off, since this check runs before the
    // flag is read.
    Intrinsics.checkNotNullParameter(view$, "$view");
    if (enabled) {
      view.setVisibility(View.INVISIBLE);
      if (callbackFunct != null) {
        callbackFunct.onClick(view$);
      }
    }
  }

  public HideViewClickListener(
      View.OnClickListener callbackFunct, View view) {
    this.enabled = false;
    this.callbackFunct = callbackFunct;
    this.view = view;
  }

  public final boolean enabled;
  public final View.OnClickListener callbackFunct;
  public final View view;
}
