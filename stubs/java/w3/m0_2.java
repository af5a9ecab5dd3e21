// Stand-in for Sentry's JsonObjectDeserializer; b_2 is its NextValue: supplies the next value read.
package w3;

public final class m0_2 {
    public interface b_2 {
        Object a();
    }
}
