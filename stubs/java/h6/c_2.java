// Stand-in for kotlin-reflect's NameResolver: the string at an index of the metadata's string table.
package h6;

public interface c_2 {
    String getString(int index);
}
