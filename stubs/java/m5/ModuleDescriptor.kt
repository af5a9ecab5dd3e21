// Stand-in for kotlin-reflect's ModuleDescriptor: p is its builtIns.
package m5

interface ModuleDescriptor : k_2 {
    fun p(): j5.j_2
}
