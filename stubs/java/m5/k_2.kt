// Stand-in for kotlin-reflect's DeclarationDescriptor: name, containing declaration (b_5) and source (g).
package m5

interface k_2 {
    fun getName(): k6.e_2
    fun b_5(): k_2?
    fun g(): u0_2
}
