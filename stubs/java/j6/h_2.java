// Stand-in for kotlin-reflect's JvmProtoBufUtil: b is getJvmFieldSignature, for a property whose signature names its field.
package j6;

public final class h_2 {
    public static d_2.a_2 b(f6.m proto, h6.c_2 nameResolver, h6.e_2 typeTable, boolean requireHasFieldFlag) {
        i6.a_2.c_2 signature = (i6.a_2.c_2) j1.f_2.s(proto, i6.a_2.d);
        if (signature == null || signature.f == null) {
            return null;
        }
        return new d_2.a_2(nameResolver.getString(signature.f.f), nameResolver.getString(signature.f.g));
    }
}
