/*
 * Declares equality checks for Record2 and Candidate pairs, with a shared default matcher taken
 * from a holder's singleton instance.
 */
package matching;

import records.Candidate;
import records.Record2;

public interface RecordMatcher {
  static final DefaultMatcher defaultComparator = RecordMatcher.createDefaultComparator();

  static DefaultMatcher createDefaultComparator() {
    return Registry.Holder.instance;
  }

  boolean matches(Record2 first, Record2 second);

  interface CandidateMatcher {
    boolean matches(Candidate first, Candidate second);
  }
}
