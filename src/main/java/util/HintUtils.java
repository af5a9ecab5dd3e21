/*
 * Looks up the sentry:typeCheckHint entry in a hint's data map and returns null when it is absent.
 */
package util;

import core.Hint;

public final class HintUtils {
    public static Object getTypeCheckHint(Hint hint) {
        return hint.data.get("sentry:typeCheckHint");
    }
}
