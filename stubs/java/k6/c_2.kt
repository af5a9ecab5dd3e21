// Stand-in for kotlin-reflect's FqName: a dotted name.
package k6

data class c_2(val a: String) {
    override fun toString(): String = a
}
