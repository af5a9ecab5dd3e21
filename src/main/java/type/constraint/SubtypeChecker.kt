/*
 * Declares a single check of whether one type is a subtype of another.
 */
package type.constraint

import type.constraint.i_2

interface SubtypeChecker {
    fun isSubtypeOf(type: i_2, superType: i_2): Boolean
}
