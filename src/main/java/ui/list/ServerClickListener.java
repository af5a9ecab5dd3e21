/*
 * Handles a click on a server row by passing the JSONObject captured at construction to the parent
 * adapter's onItemClick callback. The callback is read from the adapter at click time, so the
 * callback invoked is whichever one the adapter holds when the click happens.
 */
package ui.list;

import android.view.View;

import kotlin.Unit;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ServerClickListener implements View.OnClickListener {
    public final ServerListAdapter parent;
    public final JSONObject server;

    public ServerClickListener(ServerListAdapter parent, JSONObject server) {
        this.parent = parent;
        this.server = server;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1<JSONObject, Unit> onItemClick;
        Intrinsics.checkNotNullParameter(this.parent, "this$0");
        onItemClick = this.parent.onItemClick;
        JSONObject server = this.server;
        // A null server fails this check, so the callback is never invoked with null.
        Intrinsics.checkNotNullExpressionValue(server, "server");
        onItemClick.invoke(server);
    }
}
