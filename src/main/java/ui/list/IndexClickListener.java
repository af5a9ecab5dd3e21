/*
 * Handles a click on a list row. It looks up the service at the position stored at construction in
 * the owning adapter's list and passes that service to the adapter's onItemClick callback. The
 * callback and the list are both read from the adapter at click time.
 */
package ui.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class IndexClickListener implements View.OnClickListener {
    public final ServiceListAdapter owner;
    public final int position;

    public IndexClickListener(ServiceListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        this.owner.onItemClick.invoke(this.owner.services.get(this.position));
    }
}
