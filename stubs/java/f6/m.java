// Stand-in for kotlin-reflect's ProtoBuf.Property: a message that carries extensions.
package f6;

public class m extends l6.h_2 {
}
