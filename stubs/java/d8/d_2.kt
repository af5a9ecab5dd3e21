// Stand-in for okio's Buffer: d is its head segment, f get, k readString, skip.
package d8

import java.nio.charset.Charset

interface d_2 {
    val d: s_2?
    fun f(pos: Long): Byte
    fun k(byteCount: Long, charset: Charset): String
    fun skip(byteCount: Long)
}
