// Stand-in for kotlin-reflect's ClassDescriptor: n defaultType, x0 staticScope, getKind the unboxed ClassKind (ordinal + 1).
package m5

interface e_2 : h_2 {
    fun n(): b7.d0_2
    fun x0(): Any
    fun getKind(): Int
}
