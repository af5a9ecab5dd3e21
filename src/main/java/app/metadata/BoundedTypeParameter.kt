/*
 * Symbol whose upper bounds are exposed as a collection of PropertyLike entries.
 */
package app.metadata

interface BoundedTypeParameter : Symbol {
    val upperBounds: Collection<PropertyLike>
}
