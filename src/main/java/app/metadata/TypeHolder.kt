/*
 * Annotatable that returns its containing Annotatable, which is never null here.
 */
package app.metadata

interface TypeHolder : Annotatable {
    fun getContainer(): Annotatable
}
