/*
 * Annotatable member with nullability, label, description, arguments and a return symbol.
 */
package app.metadata

interface PropertyLike : Annotatable {

    val isNullable: Boolean

    val label: String?

    val description: String?

    val arguments: ArrayList<*>

    val returnType: Symbol
}
