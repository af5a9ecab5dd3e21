/*
 * Scoped declaration with an optional type and an isDefinite flag alongside it.
 */
package app.metadata

interface Nullable : Scoped {
    val type: Annotatable?

    val isDefinite: Boolean
}
