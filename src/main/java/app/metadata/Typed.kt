package app.metadata

interface Typed : Scoped, GenericOwner {
    val defaultType: s5.g0_2
    val isInfix: Boolean

    val parameters: List<ValueParameter>
}
