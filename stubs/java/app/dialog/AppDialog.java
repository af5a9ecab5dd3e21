// Stand-in for material-dialogs' MaterialDialog: a framework Dialog that keeps its custom view.
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AppDialog extends Dialog {
    private final View customView;

    public AppDialog(Context context, View customView) {
        super(context);
        this.customView = customView;
        setContentView(customView);
    }

    public View getCustomView() {
        return customView;
    }
}
