/*
 * Value key pairing a reason string with a category string, so that keys built from equal strings
 * act as the same map entry.
 */
package app.report;

import java.util.Objects;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ReasonCategoryKey {
    public final String category;
    public final String reason;

    public ReasonCategoryKey(String reason, String category) {
        this.reason = reason;
        this.category = category;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReasonCategoryKey)) {
            return false;
        }
        ReasonCategoryKey reasonCategoryKey = (ReasonCategoryKey) o;
        // Both fields are compared null-safely and hashed together in reason-then-category order,
        // which keeps equals and hashCode consistent for HashMap and ConcurrentHashMap lookups.
        return Objects.equals(this.reason, reasonCategoryKey.reason) && Objects.equals(this.category, reasonCategoryKey.category);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.reason, this.category);
    }
}
