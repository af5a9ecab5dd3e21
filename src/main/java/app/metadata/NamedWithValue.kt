package app.metadata

interface NamedWithValue : Named {
    val default: s5.g0_2?
}
