/*
 * Element carrying annotation descriptors, lookup by fqName key, and a reset hook.
 */
package app.metadata

interface Annotated : Element {
    val annotations: Collection<ClassDescriptor>

    fun findAnnotation(fqName: k6.c_2): ClassDescriptor?

    fun reset()
}
