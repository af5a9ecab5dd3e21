/*
 * Class-like symbol that merges Symbol, Visibility and GenericOwner and adds modifier flags, a
 * type name, member lists, nested and enum entries, sealed subclasses and a nullable parent. It
 * also has markResolved and computeLazy hooks.
 */
package app.metadata

interface ClassLike : Symbol, Visibility, GenericOwner {
    val isData: Boolean
    val isExpect: Boolean
    val isActual: Boolean
    val isCompanion: Boolean
    val isValue: Boolean

    val types: List<*>

    val properties: List<*>
    
    val constructors: Collection<PropertyLike>
    
    val functions: Collection<PropertyLike>
    
    val typeName: k6.c_2

    val nested: List<*>

    val enumEntries: List<*>

    fun markResolved()
    fun computeLazy()

    val parent: ClassLike?
    
    val sealedSubclasses: ArrayList<*>

}
