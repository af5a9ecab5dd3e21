/*
 * Narrows a list of apps to those whose name contains the typed text, ignoring case, and hands the
 * result to the adapter. Android's Filter runs performFiltering off the main thread and then
 * publishResults on it, which stores the list in the adapter and refreshes it.
 */
package ui.list

import android.widget.Filter
import app.model.AppInfo
import java.util.Locale

class AppListFilter(
    var filterList: List<AppInfo>, var adapter: AppListAdapter
) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        val results = FilterResults()

        // An empty constraint returns filterList itself, not a filtered copy, so every app is
        // shown.
        if (constraint.isNotEmpty()) {
            val filterPattern = constraint.toString().lowercase(Locale.getDefault())

            val filteredSelectedPackages = ArrayList<AppInfo>()
            for (i in filterList) {
                // Both sides are lowercased with the same default locale, so "map" matches "Maps
                // Viewer".
                if (i.name.lowercase(Locale.getDefault()).contains(filterPattern)) {
                    filteredSelectedPackages.add(i)
                }
            }

            results.count = filteredSelectedPackages.count()
            results.values = filteredSelectedPackages
        } else {
            results.count = filterList.count()
            results.values = filterList
        }

        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        @Suppress("UNCHECKED_CAST") val filteredResults = results.values as List<AppInfo>
        adapter.filteredPackages = filteredResults
        adapter.refresh()
    }

}
