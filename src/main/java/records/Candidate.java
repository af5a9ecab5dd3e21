/*
 * An empty marker interface in the records package, with no members.
 */
package records;

public interface Candidate {
}
