package app.metadata

interface DeclarationWithFlags : Annotatable {
    fun getSource(): s5.g0_2?

    fun isReified(): Boolean
}
