// Stand-in for kotlin-reflect's PackageFragmentDescriptor: d is its fqName.
package m5

interface g0_2 : k_2 {
    fun d(): k6.c_2
}
