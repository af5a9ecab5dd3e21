/*
 * An empty marker interface; it declares no methods for implementers.
 */
package app.session;

public interface Record2 {
}
