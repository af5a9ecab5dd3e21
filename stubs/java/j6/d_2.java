// Stand-in for kotlin-reflect's JvmMemberSignature; a_2 is its Field: name a, descriptor b.
package j6;

public abstract class d_2 {
    public static final class a_2 extends d_2 {
        public final String a;
        public final String b;

        public a_2(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
