/*
 * Overrides c() to return the calling thread's ThreadLocalRandom instead of a new instance.
 */
package app.util

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : a5.a_2() {

    override fun c(): Random {
        return ThreadLocalRandom.current()
    }
}
