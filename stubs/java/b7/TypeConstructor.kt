// Stand-in for kotlin-reflect's TypeConstructor: e its supertypes, r its declaration descriptor.
package b7

interface TypeConstructor {
    fun e(): Collection<d0_2>
    fun r(): m5.h_2?
}
