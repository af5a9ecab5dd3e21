/*
 * Combines several Config sources in list order. A property comes from the first source with a
 * non-null value. Tags from all sources are merged, so a later source overwrites an earlier one on
 * the same key.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CompositeConfig implements Config {

    public final List<Config> sources;

    public CompositeConfig(ArrayList sources) {
        this.sources = sources;
    }

    @Override
    public Map<String, String> getTags() {
        // ConcurrentHashMap rejects null keys and values, so putAll throws if any source's tags
        // contain one.
        final Map<String, String> tags = new ConcurrentHashMap<>();
        for (Config source : sources) {
            tags.putAll(source.getTags());
        }

        return tags;
    }

    public Long getIdleTimeoutMillis() {
        final String idleTimeout = getProperty("idle-timeout");
        if (idleTimeout != null) {
            try {
                return Long.valueOf(idleTimeout);
            } catch (NumberFormatException ignored) {
                // A non-numeric value such as "30s" gives null, the same result as an unset value.
                return null;
            }
        } else {
            return null;
        }
    }

    public String getProxyPort() {
        final String proxyPort = getProperty("proxy.port");
        if (proxyPort != null) {
            return proxyPort;
        } else {
            // An unset port falls back to "80"; a set value is returned without any numeric check.
            return "80";
        }
    }

    @Override
    public String getProperty(String property) {
        for (Config source : sources) {
            final String value = source.getProperty(property);
            if (value != null) {
                return value;
            }
        }

        return null;
    }
}
