/*
 * A pull reader over JSON tokens. Callers open an object, loop while peek returns NAME, read each
 * name and then its value, and close the object, as DiscardedEvent.Deserializer does.
 */
package core;

import android.util.JsonToken;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface JsonReader {
    void beginObject() throws IOException;

    void endObject() throws IOException;

    JsonToken peek() throws IOException;

    String nextName() throws IOException;

    // Reads the next value, whatever it is, into unknown under name.
    void nextUnknown(Logger logger, Map<String, Object> unknown, String name);

    <T> List<T> nextList(Logger logger, JsonDeserializer<T> deserializer) throws IOException;

    Date nextDate(Logger logger) throws IOException;
}
