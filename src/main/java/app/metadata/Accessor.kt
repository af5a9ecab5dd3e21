/*
 * Annotated element with a name-predicate bind, a seal step and optional origin.
 */
package app.metadata

interface Accessor : Annotated, Element {
    fun bind(block: (k6.e_2) -> Boolean)

    fun seal()

    val fqNameOrigin: k6.c_2?
}
