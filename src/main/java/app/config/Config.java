/*
 * Defines a configuration source as a property lookup plus a tag map.
 */
package app.config;

import java.util.Map;

public interface Config {

    Map<String, String> getTags();

    String getProperty(String property);
}
