package ui.list;

import android.view.View;

import l4.n_2;

import org.json.JSONObject;

import w4.l_2;

import x4.j_2;

/**
 * Reports the JSONObject captured when the row was bound. It is not re-read at click time, so
 * rebinding needs a new listener.
 */
public final class ServerClickListener implements View.OnClickListener {
    public final ServerListAdapter parent;
    public final JSONObject server;

    public ServerClickListener(ServerListAdapter parent, JSONObject server) {
        this.parent = parent;
        this.server = server;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        l_2<JSONObject, n_2> onItemClick;
        j_2.f(this.parent, "this$0");
        onItemClick = this.parent.onItemClick;
        JSONObject server = this.server;
        j_2.e(server, "server");
        // The same object is passed to parent's onItemClick.
        onItemClick.invoke(server);
    }
}
