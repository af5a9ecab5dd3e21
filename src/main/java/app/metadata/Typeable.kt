/*
 * Annotatable declaration carrying an optional type value of its own kind.
 */
package app.metadata

interface Typeable : Annotatable {
    val type: j5.k_2?
}
