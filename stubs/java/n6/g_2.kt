// Stand-in for kotlin-reflect's DescriptorUtils: o is isKindOf (kind as an unboxed ClassKind), p isLocal.
package n6

object g_2 {
    @JvmStatic
    fun o(descriptor: m5.k_2?, kind: Int): Boolean = descriptor is m5.e_2 && descriptor.getKind() == kind

    // Local: declared inside a function, i.e. some containing declaration is a callable.
    @JvmStatic
    fun p(descriptor: m5.k_2): Boolean = generateSequence(descriptor.b_5()) { it.b_5() }.any { it is m5.a_2 }
}
