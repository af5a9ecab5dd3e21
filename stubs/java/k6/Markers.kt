// Stand-in for kotlin-reflect's ClassId, used as a marker.
package k6

interface b_2
