// Stand-in for Sentry's StringUtils: b is removeSurrounding(s, "\"").
package h4;

public final class i_2 {
    public static String b(String str) {
        if (str != null && str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }
}
