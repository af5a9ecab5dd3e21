// Stand-in for kotlin-reflect's PrimitiveType, used as a marker.
package j5

interface k_2
