/*
 * Declares an interface that extends l_2 and adds no members.
 */
package type.constraint

import type.constraint.l_2

interface TypeMarker : l_2
