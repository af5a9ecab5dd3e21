package app.lifecycle

import org.json.JSONArray
import java.util.ArrayList

/** Lookups over AppSession.services: {"<service>": {"Country": "<code or #>", "Servers": [...]}, ...}. */
object ServerRepository {
    fun services(): ArrayList<String> {
        val names = ArrayList<String>()
        AppSession.services?.keys()?.forEach { names.add(it) }
        return names
    }

    /** The service's own server objects (the same instances every time), or null. */
    fun serversFor(name: String): JSONArray? = AppSession.services?.optJSONObject(name)?.optJSONArray("Servers")

    fun countryFor(name: String): String = AppSession.services?.optJSONObject(name)?.optString("Country", "#") ?: "#"
}
