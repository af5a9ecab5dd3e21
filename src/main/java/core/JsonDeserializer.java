/*
 * Builds a T from the reader's current position; DiscardedEvent.Deserializer implements it.
 */
package core;

public interface JsonDeserializer<T> {
    T deserialize(JsonReader reader, Logger logger) throws Exception;
}
