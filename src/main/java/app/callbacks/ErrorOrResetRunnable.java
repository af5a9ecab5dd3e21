/*
 * Runnable that, for type 0, puts a MainActivity into its connection-error state and then shows an
 * "Invalid server response" message with a Close button. Any other type value makes run do
 * nothing.
 */
package app.callbacks;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.MainActivity;

public final class ErrorOrResetRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ErrorOrResetRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // For type 0 the target must be a MainActivity, or the cast throws.
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.showConnectError();
                Dialogs.showMessage(mainActivity, "Invalid server response", "Close", null);
                return;
        }
    }
}
