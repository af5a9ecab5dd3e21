// Stand-in for kotlin-reflect's TypeParameterDescriptor.
package m5

interface z0_2 : h_2 {
    fun getIndex(): Int
}
