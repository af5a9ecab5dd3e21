/*
 * Reads configuration from a java.util.Properties object under a key prefix that each subclass
 * fixes. getProperty looks up a single key. getTags scans every entry and keeps those whose key
 * and value are both Strings and whose key starts with the prefix plus "tags.".
 */
package app.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import io.sentry.util.StringUtils;

/**
 * Every lookup uses prefix + name. Values pass through StringUtils.removeSurrounding before they
 * are returned.
 */
public abstract class BasePropertiesConfig implements Config {
    public final String prefix;
    public final Properties properties;

    public BasePropertiesConfig(String prefix, Properties properties) {
        this.prefix = prefix;
        // Fails fast with a NullPointerException, so later lookups never run against a missing
        // Properties object.
        java.util.Objects.requireNonNull(properties, "properties are required");
        this.properties = properties;
    }

    @Override // app.config.Config
    public final Map<String, String> getTags() {
        String str = this.prefix + "tags.";
        HashMap hashMap = new HashMap();
        for (Map.Entry<Object, Object> entry : this.properties.entrySet()) {
            // Entries put in with non-String keys or values are skipped rather than cast.
            if ((entry.getKey() instanceof String) && (entry.getValue() instanceof String)) {
                String key = (String) entry.getKey();
                if (key.startsWith(str)) {
                    // For example, with prefix "sentry." the key "sentry.tags.env" and the value
                    // "\"prod\"" become the tag env with the value prod.
                    hashMap.put(key.substring(str.length()), StringUtils.removeSurrounding((String) entry.getValue(), "\""));
                }
            }
        }
        return hashMap;
    }

    @Override // app.config.Config
    public final String getProperty(String property) {
        return StringUtils.removeSurrounding(this.properties.getProperty(this.prefix + property), "\"");
    }
}
