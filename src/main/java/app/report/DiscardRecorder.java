/*
 * Contract for recording dropped data by reason, for a whole data category, a single envelope item
 * or a full envelope, plus processEvent, which takes an envelope and returns one in its place.
 */
package app.report;

import org.jetbrains.annotations.ApiStatus;

import core.DataCategory;
import core.Envelope;
import core.EnvelopeItem;

@ApiStatus.Internal
public interface DiscardRecorder {
    Envelope processEvent(Envelope envelope);

    void recordDiscardedCategory(DiscardReason reason, DataCategory category);

    void recordDiscardedItem(DiscardReason reason, EnvelopeItem item);

    void recordDiscardedEvent(DiscardReason reason, Envelope envelope);
}
