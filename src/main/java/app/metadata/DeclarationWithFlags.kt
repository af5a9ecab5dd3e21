/*
 * Annotatable declaration that reports an optional source and whether it is reified.
 */
package app.metadata

interface DeclarationWithFlags : Annotatable {
    fun getSource(): Annotatable?

    fun isReified(): Boolean
}
