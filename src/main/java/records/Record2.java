/*
 * An empty interface; DefaultMatcher compares values of this type with equals.
 */
package records;

public interface Record2 {
}
