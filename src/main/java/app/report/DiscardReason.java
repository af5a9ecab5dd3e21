/*
 * Lists the reasons an item can be dropped, each paired with the lowercase snake_case string
 * getReason returns, such as queue_overflow for QUEUE_OVERFLOW.
 */
package app.report;

public enum DiscardReason {
    QUEUE_OVERFLOW("queue_overflow"),
    CACHE_OVERFLOW("cache_overflow"),
    RATELIMIT_BACKOFF("ratelimit_backoff"),
    NETWORK_ERROR("network_error"),
    SAMPLE_RATE("sample_rate"),
    BEFORE_SEND("before_send"),
    EVENT_PROCESSOR("event_processor"),
    BACKPRESSURE("backpressure");

    private final String reason;

    DiscardReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
