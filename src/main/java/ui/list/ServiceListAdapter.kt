/*
 * Lists service names, puts a check mark on the one saved under LAST_SERVICE in the APPDATA
 * preferences, and passes taps to onItemClick. The marked name is resolved once at construction
 * against ServerRepository.services(), not against the services list handed to this adapter, so a
 * row is marked only if that resolved name also appears in services.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.ServerRepository
import com.matinvpn.client.R

class ServiceListAdapter(
    context: Context,
    @JvmField val services: ArrayList<String>,
    @JvmField val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder>() {

    /**
     * Fixed after init, so later changes to LAST_SERVICE do not move the mark in this adapter.
     */
    private val selectedService: String

    init {
        val preferences = context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
        val lastSavedService = preferences.getString("LAST_SERVICE", "")

        // Falls back to the first service when the saved one is missing or unknown
        selectedService = if (lastSavedService != null) {
            // The lookup is exact and case-sensitive, and both fallbacks index element 0, so an
            // empty ServerRepository.services() throws here.
            ServerRepository.services().find { it == lastSavedService }
                ?: ServerRepository.services()[0]
        } else {
            ServerRepository.services()[0]
        }
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.service_row, parent, false)

        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // The comparison ignores case, so a selected "Alpha" also marks a row named "ALPHA".
        holder.checkIcon.visibility =
            if (services[position].equals(selectedService, ignoreCase = true)) View.VISIBLE else View.GONE

        // Set on every bind so recycled rows never keep a visible label.
        holder.recommendedLabel.visibility = View.GONE

        holder.serviceNameText.text = services[position]

        // The listener uses the position captured at bind time to pick the service it reports.
        holder.itemView.setOnClickListener {
            onItemClick(services[position])
        }
    }

    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.imgChecked)
        val recommendedLabel: TextView = itemView.findViewById(R.id.txtIsRecommended)
        val serviceNameText: TextView = itemView.findViewById(R.id.txtCountryName)
    }
}
