// Stand-in for kotlin-reflect's PackageFragmentProvider: a gives the package fragments of an fqName.
package m5

interface h0_2 {
    fun a(fqName: k6.c_2): List<*>
}
