/*
 * An implementer stores an envelope together with the hint that came with it.
 */
package cache;

import core.Envelope;
import core.Hint;

public interface EnvelopeCache {
    void store(Envelope envelope, Hint hint);
}
