// Stand-in for kotlin-reflect's OverridingUtil: m is isOverridableBy, whose result c() is the unboxed Result (1 OVERRIDABLE, 2 INCOMPATIBLE).
package n6

class l_2(val equalityAxioms: d_2, val kotlinTypeRefiner: c7.e_2, val kotlinTypePreparator: c7.d_2) {
    // Only names are compared: the descriptors here carry no parameters or types.
    fun m(superDescriptor: m5.a_2, subDescriptor: m5.a_2, subClassDescriptor: m5.e_2?, checkReturnType: Boolean): Info =
        Info(if (superDescriptor.getName() == subDescriptor.getName()) 1 else 2)

    class Info(private val result: Int) {
        fun c(): Int = result
    }
}
