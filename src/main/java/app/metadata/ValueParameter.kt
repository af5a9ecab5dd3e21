/*
 * Annotated parameter with a non-null name and type, plus a reified flag.
 */
package app.metadata

interface ValueParameter : Annotated {
    val isReified: Boolean

    val name: k6.e_2
    val type: Annotatable
}
