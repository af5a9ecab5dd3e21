// Stand-in for protobuf-lite's GeneratedMessageLite (kotlin-reflect's copy): a message's extension values by key; e_2 is GeneratedExtension.
package l6;

import java.util.HashMap;
import java.util.Map;

public abstract class h_2 {
    public final Map<e_2<?, ?>, Object> extensions = new HashMap<>();

    public static final class e_2<M, T> {
    }
}
