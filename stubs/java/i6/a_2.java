// Stand-in for kotlin-reflect's JvmProtoBuf: d is the propertySignature extension, c_2 JvmPropertySignature, b_2 a field or method signature.
package i6;

public final class a_2 {
    public static final l6.h_2.e_2<f6.m, c_2> d = new l6.h_2.e_2<>();

    public static final class c_2 {
        public int e;     // which parts are present; 2 is the synthetic method
        public b_2 f;     // field
        public b_2 g;     // syntheticMethod
    }

    public static final class b_2 {
        public int f;     // name, an index into the NameResolver
        public int g;     // desc, likewise
    }
}
