package app.metadata

interface ClassDescriptor : Element {
    val signature: k6.b_2

    fun clearCache()
    fun refresh()

    val visibility: s5.s_2?

    val members: ArrayList<*>
}
