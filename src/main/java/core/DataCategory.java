/*
 * Enumerates data categories, each paired with the lowercase string getCategory returns; All maps
 * to __all__ and UserReport to user_report.
 */
package core;

public enum DataCategory {
    All("__all__"),
    Default("default"),
    Error("error"),
    Session("session"),
    Attachment("attachment"),
    Monitor("monitor"),
    Profile("profile"),
    Transaction("transaction"),
    Security("security"),
    UserReport("user_report"),
    Unknown("unknown");

    private final String category;

    DataCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
