// Stand-in for kotlin-reflect's KotlinType: U0 is its constructor, X0 unwrap.
package b7

interface d0_2 {
    fun U0(): TypeConstructor
    fun X0(): s1_2
}
