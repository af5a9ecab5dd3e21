package app.metadata

interface NamedWithOrigin : Named {
    val origin: s5.e_2
}
