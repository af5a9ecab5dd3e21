/*
 * Element with a signature, optional visibility, untyped members, and cache refresh hooks.
 */
package app.metadata

interface ClassDescriptor : Element {
    val signature: k6.b_2

    fun clearCache()
    fun refresh()

    val visibility: ClassLike?

    val members: ArrayList<*>
}
