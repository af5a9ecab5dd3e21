// Stand-in for kotlin-reflect's DescriptorUtilsKt: a_5 is RETENTION_PARAMETER_NAME, j getModule.
package r6

object a_2 {
    @JvmField
    val a_5 = k6.e_2("value")

    @JvmStatic
    fun j(descriptor: m5.k_2): m5.ModuleDescriptor =
        generateSequence(descriptor) { it.b_5() }.filterIsInstance<m5.ModuleDescriptor>().first()
}
