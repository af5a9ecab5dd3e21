package app.metadata

interface Scoped : Annotated, Visibility, NamedSymbol {
    val owner: s5.s_2?
}
