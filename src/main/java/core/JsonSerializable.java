/*
 * An implementer writes itself as JSON through the given writer, as DiscardedEvent does.
 */
package core;

public interface JsonSerializable {
    void serialize(JsonWriter writer, Logger logger);
}
