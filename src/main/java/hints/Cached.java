/*
 * An empty marker interface; it declares no members.
 */
package hints;

public interface Cached {
}
