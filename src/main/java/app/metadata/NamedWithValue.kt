/*
 * Named declaration with an optional default value typed as Annotatable here.
 */
package app.metadata

interface NamedWithValue : Named {
    val default: Annotatable?
}
