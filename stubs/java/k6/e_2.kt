// Stand-in for kotlin-reflect's Name: an identifier.
package k6

data class e_2(val a: String) {
    override fun toString(): String = a
}
