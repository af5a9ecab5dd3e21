// Stand-in for kotlin-reflect's KotlinBuiltIns: g is getArrayElementType, y isAnyOrNullableAny.
package j5

abstract class j_2 {
    abstract fun g(type: b7.d0_2): b7.d0_2?

    companion object {
        @JvmStatic
        fun y(type: b7.d0_2): Boolean {
            val classifier = type.U0().r()
            return classifier is m5.e_2 && classifier.getName() == k6.e_2("Any") && (classifier.b_5() as? m5.g0_2)?.d() == k6.c_2("kotlin")
        }
    }
}
