// Stand-in for kotlin-reflect's PackageFragmentProviderOptimized: b isEmpty, c collectPackageFragments.
package m5

interface j0_2 : h0_2 {
    fun b(fqName: k6.c_2): Boolean
    fun c(fqName: k6.c_2, packageFragments: MutableCollection<Any?>)
}
