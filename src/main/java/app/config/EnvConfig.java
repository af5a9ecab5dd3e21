/*
 * Reads configuration from environment variables. A property name maps to an upper-case key
 * starting with SENTRY_, with dots and dashes turned into underscores. Tags come from every
 * variable starting with SENTRY_TAGS_, and the rest of the variable name, lower-cased, becomes the
 * tag key.
 */
package app.config;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.sentry.util.StringUtils;

public final class EnvConfig implements Config {

    public static String toEnvKey(String property) {
        // For example, "proxy.port" becomes SENTRY_PROXY_PORT and "idle-timeout" becomes
        // SENTRY_IDLE_TIMEOUT.
        return new StringBuilder("SENTRY_")
                .append(property.replace(".", "_").replace("-", "_").toUpperCase(Locale.ROOT)).toString();
    }

    @Override
    public Map<String, String> getTags() {
        final String prefix = toEnvKey("tags") + "_";

        final Map<String, String> tagsMap = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> entry : System.getenv().entrySet()) {
            final String key = entry.getKey();
            if (key.startsWith(prefix)) {
                final String value = StringUtils.removeSurrounding(entry.getValue(), "\"");
                // A null value is skipped because ConcurrentHashMap rejects null values.
                if (value != null) {
                    tagsMap.put(key.substring(prefix.length()).toLowerCase(Locale.ROOT), value);
                }
            }
        }

        return tagsMap;
    }

    @Override
    public String getProperty(String property) {
        return StringUtils.removeSurrounding(System.getenv(toEnvKey(property)), "\"");
    }
}
