/*
 * Pre-creates a zeroed AtomicLong for every pairing of discard reason and data category, keyed by
 * their string forms, in a concurrent map wrapped read-only.
 */
package app.report;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.ApiStatus;

import core.DataCategory;

@ApiStatus.Internal
public final class ReasonCategoryCounters {
    public final Map<ReasonCategoryKey, AtomicLong> counters;

    public ReasonCategoryCounters() {
        // With R reasons and C categories there are up to R×C entries, and pairs whose strings are
        // equal share one counter. The map cannot gain or lose keys afterwards, so callers only
        // update the existing AtomicLongs.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        for (DiscardReason discardReason : DiscardReason.values()) {
            for (DataCategory dataCategory : DataCategory.values()) {
                concurrentHashMap.put(new ReasonCategoryKey(discardReason.getReason(), dataCategory.getCategory()), new AtomicLong(0L));
            }
        }
        this.counters = Collections.unmodifiableMap(concurrentHashMap);
    }
}
