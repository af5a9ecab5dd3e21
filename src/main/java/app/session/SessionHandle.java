/*
 * An empty interface with no members, usable only as a type marker.
 */
package app.session;

public interface SessionHandle {
}
