// Stand-in for kotlin-reflect's ClassifierDescriptor: l is its type constructor.
package m5

interface h_2 : k_2 {
    fun l(): b7.TypeConstructor
}
