// Stand-ins for kotlin-reflect's NewCapturedType (b_2) and NewCapturedTypeConstructor (i_2), used as markers.
package c7

interface b_2

interface i_2
