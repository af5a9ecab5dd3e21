/*
 * Lists apps in a RecyclerView with one checkbox per row and keeps the excluded package names in
 * the APPDATA key DISABLED_APPS. The constructor loads that comma-terminated string into
 * disabledPackages, and onBindViewHolder checks every app not in it. Each checkbox change edits
 * the list and writes it back at once. Filtering goes through AppListFilter, which gets the full
 * app list and this adapter. getItemCount and binding read filteredPackages, which starts as the
 * full list.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppInfo
import com.matinvpn.client.R

/** The per-app rows: a checked app goes through the tunnel, an unchecked one is in DISABLED_APPS. */
class AppListAdapter(
    @JvmField val context: Context,
    private val apps: List<AppInfo>
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>(), Filterable {

    @JvmField
    var disabledPackages = ArrayList<String>()

    /**
     * Positions passed to onBindViewHolder index this list, not apps.
     */
    var filteredPackages: List<AppInfo> = apps

    init {
        val saved = context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("DISABLED_APPS", "")!!
        // Splitting "a,b," leaves a trailing empty piece, which the isNotEmpty check drops; an
        // empty saved string yields no entries.
        for (pkg in saved.split(",")) {
            if (pkg.isNotEmpty()) disabledPackages.add(pkg)
        }
    }

    fun refresh() = notifyDataSetChanged()

    override fun getFilter(): Filter = AppListFilter(apps, this)

    override fun getItemCount(): Int = filteredPackages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_row, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = filteredPackages[position]
        holder.icon.setImageDrawable(app.icon)
        holder.name.text = app.name
        holder.check.isChecked = !disabledPackages.contains(app.packageName)
        holder.check.setOnCheckedChangeListener { _, checked ->
            if (checked) disabledPackages.remove(app.packageName) else disabledPackages.add(app.packageName)
            // Stored as a comma-terminated list, like check all and uncheck all.
            context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                .putString("DISABLED_APPS", disabledPackages.joinToString("") { "$it," }).apply()
        }
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.imgAppIcon)
        val name: TextView = itemView.findViewById(R.id.txtAppName)
        val check: CheckBox = itemView.findViewById(R.id.chkApp)
    }
}
