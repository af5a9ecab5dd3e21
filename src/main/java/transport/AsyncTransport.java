package transport;

import core.Envelope;
import core.Hint;

public final class AsyncTransport {
    // A queued send of one envelope; a rejected one is stored instead.
    public abstract static class EnvelopeSender implements Runnable {
        public final Envelope envelope;
        public final Hint hint;

        public EnvelopeSender(Envelope envelope, Hint hint) {
            this.envelope = envelope;
            this.hint = hint;
        }
    }
}
