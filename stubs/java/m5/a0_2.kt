// Stand-in for kotlin-reflect's MemberDescriptor: h0 is isExpect.
package m5

interface a0_2 : k_2 {
    fun h0(): Boolean
}
