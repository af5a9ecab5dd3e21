/*
 * Handles tasks a thread pool refuses. When the task is an envelope send, it caches the envelope,
 * marks its hint as failed and retryable where the hint supports that, and logs a warning. Every
 * check reads the hint's "sentry:typeCheckHint" entry, so a hint without that entry is only stored
 * and logged.
 */
package transport;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import cache.EnvelopeCache;
import core.Hint;
import core.LogLevel;
import core.Logger;
import hints.Cached;
import hints.Retryable;
import hints.SubmissionResult;
import util.HintUtils;

public final class EnvelopeRejectionHandler implements RejectedExecutionHandler {
    public final EnvelopeCache sender;
    public final Logger logger;

    public EnvelopeRejectionHandler(EnvelopeCache sender, Logger logger) {
        this.sender = sender;
        this.logger = logger;
    }

    @Override
    public void rejectedExecution(Runnable rejectedTask, ThreadPoolExecutor executor) {
        EnvelopeCache sender = this.sender;
        Logger logger = this.logger;
        // Other runnables are dropped with no caching and no log.
        if (!(rejectedTask instanceof AsyncTransport.EnvelopeSender)) {
            return;
        }
        AsyncTransport.EnvelopeSender envelopeItem = (AsyncTransport.EnvelopeSender) rejectedTask;

        // Envelopes whose hint is already marked as cached are not stored again
        if (!Cached.class.isInstance(envelopeItem.hint.data.get("sentry:typeCheckHint"))) {
            sender.store(envelopeItem.envelope, envelopeItem.hint);
        }

        Hint envelopeHint = envelopeItem.hint;
        Object hint = HintUtils.getTypeCheckHint(envelopeHint);
        // The pool never ran the send, so the submission is reported as failed and then marked for
        // retry.
        if (SubmissionResult.class.isInstance(envelopeHint.data.get("sentry:typeCheckHint")) && hint != null) {
            ((SubmissionResult) hint).setResult(false);
        }

        Object retryHint = envelopeHint.data.get("sentry:typeCheckHint");
        if (Retryable.class.isInstance(envelopeHint.data.get("sentry:typeCheckHint")) && retryHint != null) {
            ((Retryable) retryHint).setRetry(true);
        }

        logger.log(LogLevel.WARNING, "Envelope rejected");
    }
}
