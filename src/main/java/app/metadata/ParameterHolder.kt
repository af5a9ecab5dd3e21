/*
 * Scoped generic owner that lists its subtypes as ValueParameter entries in order.
 */
package app.metadata

interface ParameterHolder : Scoped, GenericOwner {
    val subtypes: List<ValueParameter>
}
