/*
 * Holds nothing, and its constructor always throws a NullPointerException.
 */
package app.config;

public final class ConfigHolder {
    public ConfigHolder() {
        throw null;
    }
}
