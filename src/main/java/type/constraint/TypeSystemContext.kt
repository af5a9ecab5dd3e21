/*
 * Declares the queries and conversions a type-constraint engine needs over its type model, with no
 * implementation of its own. Because it extends SubtypeChecker, any implementation must also
 * answer isSubtypeOf. Most methods take one of the lettered type handles and either test it, read
 * a part of it (constructor, arguments, bounds, parameters) or convert it into another handle.
 * Callers therefore chain them, for example getConstructor followed by isClassConstructor or
 * parametersCount.
 */
package type.constraint

import b7.b1_2
import b7.i1_2
import b7.k1_2
import b7.l0_2
import b7.p_2
import b7.s1_2
import b7.x
import type.constraint.c_2
import type.constraint.d_2
import type.constraint.e_2
import type.constraint.f_2
import type.constraint.h_2
import type.constraint.i_2
import type.constraint.j_2
import type.constraint.k_2
import type.constraint.l_2
import type.constraint.m
import m5.z0_2

interface TypeSystemContext : SubtypeChecker {
    /**
     * Maps a d_2 handle to one of the three ConstraintOrigin values.
     */
    fun getOrigin(type: d_2): ConstraintOrigin

    /**
     * Pairs with parametersCount on the same constructor handle, while getParameterIndex maps a
     * parameter back to its index.
     */
    fun getParameter(constructor: l_2, index: Int): m

    fun isSameConstructor(first: l_2, second: l_2): Boolean

    fun isClassConstructor(constructor: l_2): Boolean

    /**
     * Reads from the j_2 list returned by getArguments, whose length comes from argumentListSize.
     */
    fun getArgumentAt(arguments: j_2, index: Int): k_2

    fun getPossibleTypes(type: i_2): Set<*>

    fun getConstructor(type: h_2): l_2

    fun getVariance(argument: k_2): Int

    fun isAnyType(type: i_2): Boolean

    fun isLocalType(type: h_2): Boolean

    fun toCheckerType(type: i_2): c7.b_2

    fun isMarkedNullable(type: h_2): Boolean

    fun getArgumentOf(type: i_2, index: Int): k_2

    fun getTypeConstructorOf(
        variance: TypeMarker
    ): z0_2

    fun asModelType(type: h_2): x

    fun isNullableType(type: i_2): Boolean

    fun isErrorType(type: h_2): Boolean

    fun getCapturedConstructor(type: d_2): c7.i_2

    fun getLowerType(type: d_2): s1_2

    fun isIntersection(constructor: l_2): Boolean

    fun toDefinitelyNotNull(type: i_2): p_2

    fun isStubType(type: i_2): Boolean

    fun convert(type: c_2): i1_2

    fun isProjectionNotNull(type: d_2): Boolean

    fun toReferenceType(type: i_2): b1_2

    fun asArgument(type: h_2): k1_2

    fun asSimpleType(type: h_2): l0_2

    fun isDenotable(constructor: l_2): Boolean

    /**
     * lowerBound and upperBound take an f_2 handle, while the IfFlexible variants further down
     * take an h_2 and return i_2.
     */
    fun lowerBound(type: f_2): l0_2

    /**
     * Returns nothing, so any outcome shows only through side effects or a thrown exception.
     */
    fun checkConstructor(type: i_2, constructor: l_2)

    fun withNullability(type: i_2, nullable: Boolean): l0_2

    fun isNothingType(type: h_2): Boolean

    fun asCapturedType(type: i_2): d_2

    fun upperBound(type: f_2): l0_2

    fun isAnyConstructor(constructor: l_2): Boolean

    fun getArguments(type: i_2): j_2

    fun isNothingConstructor(constructor: l_2): Boolean

    fun isPrimitiveType(type: i_2): Boolean

    fun isIntegerLiteralConstructor(constructor: l_2): Boolean

    fun isFromExpression(type: d_2): Boolean

    fun isFlexibleType(type: h_2): Boolean

    fun unwrap(type: e_2): l0_2

    /**
     * getArgument and argumentsCount read arguments straight off an h_2, without going through
     * getArguments and its j_2 list.
     */
    fun getArgument(type: h_2, index: Int): k_2

    fun argumentsCount(type: h_2): Int

    fun getParameterIndex(parameter: m): Int

    fun getArgumentType(argument: k_2): s1_2

    fun upperBoundIfFlexible(type: h_2): i_2

    fun isSubtypeVariance(
        param1: m,
        param2: l_2
    ): Boolean

    fun makeSimpleNotNull(type: i_2): l0_2

    fun lowerBoundIfFlexible(type: h_2): i_2

    fun argumentListSize(arguments: j_2): Int

    fun isSingleClassifierType(type: i_2): Boolean

    fun isTypeVariableConstructor(constructor: l_2): Boolean

    fun unwrapType(type: h_2): s1_2

    fun isStarProjection(argument: k_2): Boolean

    fun isDefinitelyNotNullType(type: i_2): Boolean

    fun parametersCount(constructor: l_2): Int

    /**
     * Takes an untyped ArrayList, so the element types are not checked at compile time.
     */
    fun intersectTypes(types: ArrayList<*>): s1_2

    fun makeNotNull(type: h_2): h_2

    fun isClassType(type: i_2): Boolean

    fun getSupertypes(constructor: l_2): Collection<h_2>
}
