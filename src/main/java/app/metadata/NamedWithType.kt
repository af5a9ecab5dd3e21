/*
 * Named declaration adding a non-null fqName and an optional classId value.
 */
package app.metadata

interface NamedWithType : Named {
    val fqName: k6.e_2
    val classId: k6.b_2?
}
