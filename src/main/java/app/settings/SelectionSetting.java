/*
 * Declares a boolean selected property with a getter and setter.
 */
package app.settings;

public interface SelectionSetting {


    boolean isSelected();

    void setSelected(boolean selected);
}
