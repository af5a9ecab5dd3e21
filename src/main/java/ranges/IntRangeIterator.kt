package ranges

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntRangeIterator(start: Int, private val last: Int, val step: Int) : IntIterator() {

    /**
     * Empty when start already lies past last in the step's direction.
     */
    private var hasNext: Boolean = if (step > 0) start <= last else start >= last
    private var next = if (hasNext) start else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Stopping at last keeps next from stepping beyond it, so Int.MAX_VALUE never overflows.
        // For example, 1..3 step 1 yields 1, 2, 3.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
