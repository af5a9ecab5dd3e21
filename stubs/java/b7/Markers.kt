// Stand-ins for kotlin-reflect's type classes used as markers: s1_2 UnwrappedType, u_2 DynamicType, x FlexibleType, l0_2 SimpleType, p_2 DefinitelyNotNullType, k1_2 TypeProjection, b1_2 and i1_2.
package b7

interface s1_2

interface u_2

interface x

interface l0_2

interface p_2

interface k1_2

interface b1_2

interface i1_2
