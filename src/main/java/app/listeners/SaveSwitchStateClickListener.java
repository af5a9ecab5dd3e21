/*
 * Click handler that records the switch's checked state as the boolean SHOULD_ENABLE_KS in the
 * activity's private APPDATA preferences.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import kotlin.jvm.internal.Intrinsics;

public final class SaveSwitchStateClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    Switch ksSwitch = this.ksSwitch;
    Context activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "$context");
    // Both branches write the same key, so the stored value always equals isChecked() at click
    // time; apply() commits in the background without blocking the click.
    if (ksSwitch.isChecked()) {
      SharedPreferences.Editor editor =
          activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit();
      editor.putBoolean("SHOULD_ENABLE_KS", true);
      editor.apply();
    } else {
      SharedPreferences.Editor editor =
          activity.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit();
      editor.putBoolean("SHOULD_ENABLE_KS", false);
      editor.apply();
    }
  }

  public SaveSwitchStateClickListener(
      Switch ksSwitch, Activity activity) {
    this.ksSwitch = ksSwitch;
    this.activity = activity;
  }
  public final Switch ksSwitch;
  public final Activity activity;
}
