/*
 * Named declaration linked to the ClassDescriptor it originates from, never null.
 */
package app.metadata

interface NamedWithOrigin : Named {
    val origin: ClassDescriptor
}
