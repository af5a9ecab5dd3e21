// Stand-in for okio's Options: e is its trie.
package d8

interface o_2 {
    val e: IntArray
}
