// Stand-in for kotlin-reflect's ValueParameterDescriptor: f0 declaresDefaultValue, w isCrossinline, J0 isNoinline, J varargElementType.
package m5

interface d1_2 : a_2 {
    fun getIndex(): Int
    fun getAnnotations(): Any
    fun f0(): Boolean
    fun w(): Boolean
    fun J0(): Boolean
    fun J(): b7.d0_2?
}
