/*
 * Carries a mutable, string-keyed map of extra values, which HintUtils reads.
 */
package core;

import java.util.HashMap;
import java.util.Map;

public final class Hint {
    public final Map<String, Object> data = new HashMap<>();
}
