package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activity.BaseActivity;
import app.dialog.AppDialog;
import app.util.Preconditions;

/**
 * Opens the stored URL in another app, then closes the dialog; the clicked view is not used.
 */
public final class OpenUrlClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    String $rUrl = this.$rUrl;
    Context $activity = this.$activity;
    AppDialog $dlg = this.$dlg;
    Preconditions.checkNotNullParameter($rUrl, "$url");
    Preconditions.checkNotNullParameter($activity, "$activity");
    Preconditions.checkNotNullParameter($dlg, "$dialog");
    // Failures starting the VIEW intent, such as no app for the URL, are swallowed so the dialog
    // still gets dismissed.
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse($rUrl));
      $activity.startActivity(intent);
    } catch (Exception ignored) {
    }
    $dlg.dismiss();
  }

  public OpenUrlClickListener(
      String $rUrl, BaseActivity $activity, AppDialog $dlg) {
    this.$rUrl = $rUrl;
    this.$activity = $activity;
    this.$dlg = $dlg;
  }
  public final String $rUrl;
  public final BaseActivity $activity;
  public final AppDialog $dlg;
}
