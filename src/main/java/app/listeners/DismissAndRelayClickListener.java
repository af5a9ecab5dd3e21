/*
 * Click handler that dismisses the dialog held in dlg and relays the click to an optional callback
 * along with the stored view.
 */
package app.listeners;

import android.view.View;

import app.dialog.AppDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissAndRelayClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    AppDialog dlg = this.dlg;
    View.OnClickListener callbackFunct = this.callbackFunct;
    View $v = this.view;
    // A null dialog or view throws before dismissal; a missing callback is tolerated.
    Intrinsics.checkNotNullParameter(dlg, "$dialog");
    Intrinsics.checkNotNullParameter($v, "$view");
    // Dismissal precedes the callback, so the dialog closes even if the callback throws.
    dlg.dismiss();
    if (callbackFunct != null) {
      callbackFunct.onClick($v);
    }
  }

  public DismissAndRelayClickListener(
      AppDialog dlg, View.OnClickListener callbackFunct, View view) {
    this.dlg = dlg;
    this.callbackFunct = callbackFunct;
    this.view = view;
  }
  public final AppDialog dlg;
  public final View.OnClickListener callbackFunct;
  public final View view;
}
