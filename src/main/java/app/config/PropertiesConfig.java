/*
 * Reads configuration directly from the given Properties, using an empty key prefix.
 */
package app.config;

import java.util.Properties;

public final class PropertiesConfig extends BasePropertiesConfig {
    public PropertiesConfig(Properties properties) {
        super("", properties);
    }
}
