/*
 * Builds the app's message dialogs from message_dialog. Each one inflates the layout into an
 * AppDialog, sets txtMessage, wires btnPositive and, for two choices, btnNegative, then shows it.
 * Each public method wraps the caller's listener in one of four listener classes, giving it the
 * dialog, the listener and the dialog's view. Which class is used is the only difference between
 * showMessage and showNotice.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.DismissAndChainClickListener;
import app.listeners.DismissAndForwardClickListener;
import app.listeners.DismissAndNotifyClickListener;
import app.listeners.DismissAndPassClickListener;

import com.matinvpn.client.R;

/**
 * The app's dialogs. Each button dismisses its dialog and then calls its listener, if any, with the
 * dialog's view.
 */
public final class Dialogs {
    /** A dialog showing the given layout, not shown yet. */
    public static AppDialog create(Activity activity, int layout) {
        // With a null parent and attachToRoot false, the inflated root is returned detached and
        // gets no layout params from a parent.
        return new AppDialog(activity, activity.getLayoutInflater().inflate(layout, null, false));
    }

    /** A message with one button. */
    public static void showMessage(Activity activity, String message, String button, View.OnClickListener listener) {
        AppDialog dialog = messageDialog(activity, message);
        View view = dialog.getCustomView();
        oneButton(dialog, button, new DismissAndChainClickListener(dialog, listener, view));
    }

    /** A message with two buttons. */
    public static void showChoice(Activity activity, String message, String first, View.OnClickListener firstListener,
                                  String second, View.OnClickListener secondListener) {
        AppDialog dialog = messageDialog(activity, message);
        View view = dialog.getCustomView();
        button(view, R.id.btnPositive, first, new DismissAndForwardClickListener(dialog, firstListener, view));
        button(view, R.id.btnNegative, second, new DismissAndNotifyClickListener(dialog, secondListener, view));
        // showChoice sets both buttons itself, so it calls show here instead of going through
        // oneButton.
        dialog.show();
    }

    /** A message with one button (the notices and the blank-fields alert). */
    public static void showNotice(Activity activity, String message, String button, View.OnClickListener listener) {
        AppDialog dialog = messageDialog(activity, message);
        View view = dialog.getCustomView();
        oneButton(dialog, button, new DismissAndPassClickListener(dialog, listener, view));
    }

    /**
     * Every public dialog passes through here, so message_dialog must contain txtMessage,
     * btnPositive and btnNegative.
     */
    private static AppDialog messageDialog(Activity activity, String message) {
        AppDialog dialog = create(activity, R.layout.message_dialog);
        ((TextView) dialog.getCustomView().findViewById(R.id.txtMessage)).setText(message);
        return dialog;
    }

    private static void oneButton(AppDialog dialog, String label, View.OnClickListener listener) {
        View view = dialog.getCustomView();
        button(view, R.id.btnPositive, label, listener);
        // GONE, unlike INVISIBLE, takes the button out of the layout, so it leaves no empty space
        // beside the remaining one.
        view.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        dialog.show();
    }

    private static void button(View view, int id, String label, View.OnClickListener listener) {
        Button button = view.findViewById(id);
        button.setText(label);
        button.setOnClickListener(listener);
    }
}
