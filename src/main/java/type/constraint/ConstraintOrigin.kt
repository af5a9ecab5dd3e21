/*
 * Lists the three origins that getOrigin can report for a constraint.
 */
package type.constraint

enum class ConstraintOrigin{
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
