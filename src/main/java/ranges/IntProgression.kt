package ranges

/**
 * Values from start towards endInclusive in steps of step.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start

    // The last value a step reaches, e.g. 1, 10, 2 ends at 9.
    val last: Int = when {
        step > 0 && start < endInclusive -> endInclusive - Math.floorMod(endInclusive.toLong() - start, step.toLong()).toInt()
        step < 0 && start > endInclusive -> endInclusive + Math.floorMod(start.toLong() - endInclusive, -step.toLong()).toInt()
        else -> endInclusive
    }

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntRangeIterator(first, last, step)
}
