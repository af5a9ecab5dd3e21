/*
 * Element whose name may be null, unlike the non-null name in Named.
 */
package app.metadata

interface NamedSymbol : Element {
    val name: k6.e_2?
}
