/*
 * Click handler that closes a dialog and then, if a callback was supplied, forwards the click to
 * it using the view stored at construction.
 */
package app.listeners;

import android.view.View;

import app.dialog.AppDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissAndChainClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    AppDialog dialog = this.dialog;
    View.OnClickListener callbackFunct = this.callbackFunct;
    View $v = this.view;
    // A null dialog or stored view throws here before the dialog is touched; a null callback is
    // allowed and simply skipped.
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    Intrinsics.checkNotNullParameter($v, "$view");
    // Dismissal precedes the callback, so the dialog closes even if the callback throws.
    dialog.dismiss();
    if (callbackFunct != null) {
      callbackFunct.onClick($v);
    }
  }

  public DismissAndChainClickListener(
      AppDialog dialog, View.OnClickListener callbackFunct, View view) {
    this.dialog = dialog;
    this.callbackFunct = callbackFunct;
    this.view = view;
  }
  public final AppDialog dialog;
  public final View.OnClickListener callbackFunct;
  public final View view;
}
