/*
 * Declares a single no-argument reset operation for implementers to provide.
 */
package app.settings;

public interface Resettable {
    void reset();
}
