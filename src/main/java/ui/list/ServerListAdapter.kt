/*
 * Shows one row per server object in a JSON array, marks the row of the server held in
 * AppSession.currentServer, and reports taps through onItemClick. Each bind reads the object at
 * its position, so the array's length and order decide the rows.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.AppSession
import com.matinvpn.client.R
import org.json.JSONArray
import org.json.JSONObject

class ServerListAdapter(
    context: Context, private val servers: JSONArray, @JvmField val onItemClick: (JSONObject) -> Unit
) : RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {

    override fun getItemCount(): Int {
        return servers.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.server_row, parent, false)

        return ServerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val server = servers.getJSONObject(position)

        // JSONObject does not override equals, so this is a reference check: the icon shows only
        // when AppSession holds this very instance, not an equal copy.
        holder.stateIcon.visibility =
            if (server == AppSession.currentServer) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            onItemClick(server)
        }

        // optString gives empty text instead of throwing when the ServerName key is missing.
        holder.nameText.text = server.optString("ServerName")
    }

    class ServerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stateIcon: ImageView = itemView.findViewById(R.id.imgState)
        val nameText: TextView = itemView.findViewById(R.id.txtServerName)
    }

}
