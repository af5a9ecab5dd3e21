// Stand-in for kotlin-reflect's KotlinTypeRefiner: a_2.e is KotlinTypeRefiner.Default.
package c7;

public interface e_2 {
    final class a_2 implements e_2 {
        public static final a_2 e = new a_2();
    }
}
