/*
 * Matches two records by Objects.equals: two nulls match, and null never matches a non-null
 * record.
 */
package matching;

import java.util.Objects;

import records.Record2;

public final class DefaultMatcher implements RecordMatcher {
    @Override
    public boolean matches(Record2 first, Record2 second) {
        return Objects.equals(first, second);
    }
}
