package app.lifecycle;

import app.dialog.Dialogs;

import app.callbacks.DismissAction;
import app.callbacks.LinkActionClickListener;
import kotlin.jvm.internal.Intrinsics;

import app.listeners.VpnApi;

import com.obnotec.smart.activities.SplashScreenActivity;

/**
 * Runnable that performs one of several actions, selected by its type.
 */
public final class ActionRunnable implements Runnable {
  /**
   * The type of action to run.
   */
  public final int type;

  /**
   * The context object for the action.
   */
  public final Object target;

  /**
   * Constructs a new ActionRunnable with the given type and target.
   *
   * @param type   the type of action to run
   * @param target the context object for the action
   */
  public ActionRunnable(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  /**
   * Runs the action associated with this instance.
   */
  @Override
  public final void run() {
    // The type decides which class target is cast to; a mismatched target fails with
    // ClassCastException when run, not at construction.
    switch (type) {
      case 0:
        // Only requires the target to be present
        ((VpnApi) target).getClass();
        break;

      case 1:
        SplashScreenActivity splash = (SplashScreenActivity) target;

        // A null target passes the cast above, so this check is what rejects it.
        Intrinsics.checkNotNullParameter(splash, "this$0");

        // Report that the server is unreachable
        Dialogs.showChoice(splash, "Unable to access to the server", "Retry",
            new LinkActionClickListener(splash, 1), "Exit", new DismissAction());
        break;
    }
  }
}
