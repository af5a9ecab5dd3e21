package app.metadata

interface TypeHolder : Annotatable {
    fun getContainer(): s5.g0_2
}
