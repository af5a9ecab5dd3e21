/*
 * Scoped declaration with an optional type, read-only flag and invalidate hook.
 */
package app.metadata

interface Parameterized : Scoped {
    val type: Annotatable?

    val isReadOnly: Boolean

    fun invalidate()
}
