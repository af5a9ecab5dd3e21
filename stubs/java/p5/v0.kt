// Stand-in for kotlin-reflect's ValueParameterDescriptorImpl: holds what a value parameter is built from.
package p5

class v0(
    val containingDeclaration: m5.a_2, val original: m5.d1_2?, val index: Int, val annotations: Any, val name: k6.e_2,
    val outType: b7.d0_2, val declaresDefaultValue: Boolean, val isCrossinline: Boolean, val isNoinline: Boolean,
    val varargElementType: b7.d0_2?, val source: m5.u0_2
)
