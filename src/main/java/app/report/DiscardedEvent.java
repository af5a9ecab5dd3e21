/*
 * Holds one reason, category and quantity and converts them to and from a JSON object through the
 * core JsonWriter and JsonReader interfaces. serialize writes the three fields in a fixed order.
 * The nested Deserializer first reads every field by name into a map, so field order does not
 * matter and other names are read and ignored. It then builds the event from the reason, category
 * and quantity entries.
 */
package app.report;

import android.util.JsonToken;

import java.util.HashMap;
import java.util.Map;

import core.JsonDeserializer;
import core.JsonReader;
import core.JsonSerializable;
import core.JsonWriter;
import core.Logger;

// How many items of a category were dropped for a reason.
public final class DiscardedEvent implements JsonSerializable {
    public final String reason;
    public final String category;
    public final Long quantity;

    public DiscardedEvent(String reason, String category, Long quantity) {
        this.reason = reason;
        this.category = category;
        this.quantity = quantity;
    }

    @Override
    public void serialize(JsonWriter writer, Logger logger) {
        writer.beginObject();
        writer.name("reason").value(reason);
        writer.name("category").value(category);
        writer.name("quantity").serializeValue(logger, quantity);
        writer.endObject();
    }

    public static final class Deserializer implements JsonDeserializer<DiscardedEvent> {
        @Override
        public DiscardedEvent deserialize(JsonReader reader, Logger logger) throws Exception {
            Map<String, Object> fields = new HashMap<>();
            reader.beginObject();
            while (reader.peek() == JsonToken.NAME) {
                String name = reader.nextName();
                reader.nextUnknown(logger, fields, name);
            }
            reader.endObject();
            Object quantity = fields.get("quantity");
            return new DiscardedEvent((String) fields.get("reason"), (String) fields.get("category"),
                    quantity == null ? null : ((Number) quantity).longValue());
        }
    }
}
