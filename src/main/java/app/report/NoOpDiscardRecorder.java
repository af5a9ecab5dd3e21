/*
 * DiscardRecorder that records nothing: each record method has an empty body, and processEvent
 * hands back its argument unchanged.
 */
package app.report;

import org.jetbrains.annotations.ApiStatus;

import core.DataCategory;
import core.Envelope;
import core.EnvelopeItem;

@ApiStatus.Internal
public final class NoOpDiscardRecorder implements DiscardRecorder {
    @Override
    public void recordDiscardedCategory(DiscardReason reason, DataCategory category) {
    }

    @Override
    public void recordDiscardedItem(DiscardReason reason, EnvelopeItem item) {
    }

    @Override
    public void recordDiscardedEvent(DiscardReason reason, Envelope envelope) {
    }

    @Override
    public Envelope processEvent(Envelope envelope) {
        // Returns the very instance passed in, so callers keep working with the same envelope
        // object.
        return envelope;
    }
}
