// Stand-in for kotlin-reflect's MemberSignature: a member's name and JVM descriptor as one string; a_2 is its Companion.
package d6;

public final class s_2 {
    public final String signature;

    public s_2(String signature) {
        this.signature = signature;
    }

    public static final class a_2 {
        // fromFieldNameAndDesc: a field's signature is name#desc.
        public static s_2 a(j6.d_2.a_2 field) {
            return new s_2(field.a + "#" + field.b);
        }
    }
}
