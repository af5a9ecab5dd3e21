/*
 * Element that owns an untyped list of type parameters, shared by several interfaces.
 */
package app.metadata

interface GenericOwner : Element {
    val typeParameters: ArrayList<*>
}
