// Stand-in for kotlin-reflect's KotlinTypePreparator: a_2.e is KotlinTypePreparator.Default.
package c7;

public interface d_2 {
    final class a_2 implements d_2 {
        public static final a_2 e = new a_2();
    }
}
