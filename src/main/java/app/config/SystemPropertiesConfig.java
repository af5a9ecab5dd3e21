/*
 * Reads configuration from JVM system properties whose keys start with "sentry.".
 */
package app.config;

public final class SystemPropertiesConfig extends BasePropertiesConfig {
    public SystemPropertiesConfig() {
        super("sentry.", System.getProperties());
    }
}
