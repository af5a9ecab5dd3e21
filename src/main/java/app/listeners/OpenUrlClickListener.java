/*
 * Click handler that asks the system to show a URL through an ACTION_VIEW intent started from the
 * given activity, then dismisses the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.AppDialog;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    String $rUrl = this.$rUrl;
    Context $activity = this.$activity;
    AppDialog $dlg = this.$dlg;
    // All three captured values must be non-null, or the click throws before any intent is built.
    Intrinsics.checkNotNullParameter($rUrl, "$url");
    Intrinsics.checkNotNullParameter($activity, "$activity");
    Intrinsics.checkNotNullParameter($dlg, "$dialog");
    // Any exception while parsing or launching, such as no app able to handle the URI, is caught
    // so the dismiss below still runs.
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse($rUrl));
      $activity.startActivity(intent);
    } catch (Exception ignored) {
    }
    $dlg.dismiss();
  }

  public OpenUrlClickListener(
      String $rUrl, AppCompatActivity $activity, AppDialog $dlg) {
    this.$rUrl = $rUrl;
    this.$activity = $activity;
    this.$dlg = $dlg;
  }
  public final String $rUrl;
  public final AppCompatActivity $activity;
  public final AppDialog $dlg;
}
