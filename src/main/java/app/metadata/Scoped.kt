/*
 * Joins annotations, visibility flags and a nullable name with an optional owning ClassLike.
 */
package app.metadata

interface Scoped : Annotated, Visibility, NamedSymbol {
    val owner: ClassLike?
}
