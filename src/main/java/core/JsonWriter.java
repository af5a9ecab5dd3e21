/*
 * Each method returns the writer so calls chain, as name(...).value(...) does in DiscardedEvent.
 */
package core;

public interface JsonWriter {
    JsonWriter beginObject();

    JsonWriter endObject();

    JsonWriter name(String name);

    JsonWriter value(String value);

    JsonWriter serializeValue(Logger logger, Object object);
}
