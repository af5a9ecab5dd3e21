/*
 * An implementer records through setRetry whether its item should be retried.
 */
package hints;

public interface Retryable {
    void setRetry(boolean retry);
}
