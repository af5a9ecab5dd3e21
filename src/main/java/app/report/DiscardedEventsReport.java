/*
 * JSON model of a report that lists discarded events with a timestamp, written and read through
 * the core JsonWriter and JsonReader. serialize emits timestamp, then discarded_events, then any
 * extra fields. The nested Deserializer reads the same shape and keeps unknown keys in extraFields
 * so they are written back out. It rejects input that has no timestamp or no discarded events.
 */
package app.report;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

import core.DateUtils;
import core.JsonDeserializer;
import core.JsonReader;
import core.JsonSerializable;
import core.JsonWriter;
import core.LogLevel;
import core.Logger;

import android.util.JsonToken;

@ApiStatus.Internal
public final class DiscardedEventsReport implements JsonSerializable {
    /**
     * Stays null unless the deserializer met unknown keys; when set, serialize writes each entry
     * after the two known fields.
     */
    public Map<String, Object> extraFields;
    public final List<DiscardedEvent> discardedEvents;
    public final Date timestamp;

    /**
     * The list reference is stored, not copied, so later changes to the caller's list show up in
     * this report.
     */
    public DiscardedEventsReport(Date timestamp, ArrayList discardedEvents) {
        this.timestamp = timestamp;
        this.discardedEvents = discardedEvents;
    }

    @Override
    public void serialize(JsonWriter writer, Logger logger) {
        writer.beginObject();
        writer.name("timestamp");
        writer.value(DateUtils.formatDate(timestamp));
        writer.name("discarded_events");
        writer.serializeValue(logger, discardedEvents);
        Map<String, Object> map = extraFields;
        if (map != null) {
            for (String str : map.keySet()) {
                writer.name(str).serializeValue(logger, extraFields.get(str));
            }
        }
        writer.endObject();
    }

    public static final class Deserializer implements JsonDeserializer {
        @Override
        public DiscardedEventsReport deserialize(JsonReader reader, Logger logger) throws Exception {
            Date date = null;
            ArrayList arrayList = new ArrayList();
            HashMap hashMap = null;

            reader.beginObject();
            // The loop runs while the next token is a key, so it stops at the closing brace. Each
            // key's value is consumed by exactly one branch, which keeps the reader aligned for
            // the next name.
            while (reader.peek() == JsonToken.NAME) {
                String name = reader.nextName();
                if (!name.equals("timestamp")) {
                    if (!name.equals("discarded_events")) {
                        // Fields this class does not know are kept as they are
                        if (hashMap == null) {
                            hashMap = new HashMap();
                        }
                        reader.nextUnknown(logger, hashMap, name);
                    } else {
                        // With addAll, a repeated discarded_events key appends to the events
                        // already read, while a repeated timestamp keeps only the last value.
                        arrayList.addAll(reader.nextList(logger, new DiscardedEvent.Deserializer()));
                    }
                } else {
                    date = reader.nextDate(logger);
                }
            }
            reader.endObject();
            // The checks run after endObject, and a missing timestamp is reported first. For
            // example, {} fails on timestamp, while {"timestamp":…,"discarded_events":[]} fails on
            // discarded_events.
            if (date == null) {
                throw createMissingFieldException("timestamp", logger);
            } else if (!arrayList.isEmpty()) {
                DiscardedEventsReport discardedEventsReport = new DiscardedEventsReport(date, (ArrayList) arrayList);
                discardedEventsReport.extraFields = hashMap;
                return discardedEventsReport;
            } else {
                throw createMissingFieldException("discarded_events", logger);
            }
        }

        /**
         * Logs the error at ERROR level and returns the exception, so the caller throws it and the
         * same message appears both in the log and in the stack trace.
         */
        public final Exception createMissingFieldException(String str, Logger logger) {
            String a2 = "Missing required field \"" + str + "\"";
            IllegalStateException illegalStateException = new IllegalStateException(a2);
            logger.log(LogLevel.ERROR, a2, illegalStateException);
            return illegalStateException;
        }
    }
}
