/*
 * Scoped generic declaration with a default type, infix flag, and value parameters.
 */
package app.metadata

interface Typed : Scoped, GenericOwner {
    val defaultType: Annotatable
    val isInfix: Boolean

    val parameters: List<ValueParameter>
}
