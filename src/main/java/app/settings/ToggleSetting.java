/*
 * Declares a boolean enabled property read by isEnabled and written by setEnabled.
 */
package app.settings;

public interface ToggleSetting {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
