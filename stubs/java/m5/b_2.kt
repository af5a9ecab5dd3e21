// Stand-in for kotlin-reflect's CallableMemberDescriptor: Q is its kind, e its overridden descriptors.
package m5

interface b_2 : m5.a_2 {
    fun Q(): a_2
    fun e(): Collection<b_2>

    enum class a_2 { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }
}
