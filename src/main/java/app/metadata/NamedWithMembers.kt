/*
 * Named declaration that returns its supertypes as an untyped list on request.
 */
package app.metadata

interface NamedWithMembers : Named {
    fun getSupertypes(): ArrayList<*>
}
