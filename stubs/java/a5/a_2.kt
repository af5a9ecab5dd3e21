// Stand-in for kotlin's AbstractPlatformRandom: a kotlin.random.Random over the java.util.Random that c gives.
package a5

abstract class a_2 : kotlin.random.Random() {
    abstract fun c(): java.util.Random

    override fun nextBits(bitCount: Int): Int = c().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
