// Stand-in for kotlin-reflect's TypeTable, passed on only.
package h6;

public class e_2 {
}
