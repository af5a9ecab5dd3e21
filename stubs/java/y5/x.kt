// Stand-in for kotlin-reflect's LazyJavaStaticClassScope, used as a marker.
package y5

interface x
