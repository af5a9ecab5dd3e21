// Stand-in for kotlin-reflect's ProtoBufUtilKt: s is getExtensionOrNull.
package j1;

public final class f_2 {
    public static Object s(l6.h_2 proto, l6.h_2.e_2<?, ?> extension) {
        return proto.extensions.get(extension);
    }
}
