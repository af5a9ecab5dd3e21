// Stand-in for kotlinx.coroutines' internal Symbol: a named marker value.
package g1

class x(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
