package app.metadata

interface Accessor : Annotated, Element {
    fun bind(block: w4.l_2)

    fun seal()

    val fqNameOrigin: k6.c_2?
}
