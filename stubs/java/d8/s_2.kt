// Stand-in for okio's Segment: a data, b pos, c limit, f next (segments form a ring).
package d8

interface s_2 {
    val a: ByteArray
    val b: Int
    val c: Int
    val f: s_2?
}
