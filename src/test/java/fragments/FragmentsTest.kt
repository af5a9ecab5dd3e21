package fragments

import org.junit.Assert.assertEquals
import org.junit.Test
import ranges.IntProgression
import ranges.IntRange

class FragmentsTest {
    @Test
    fun progressionEndsOnTheLastValueAStepReaches() {
        assertEquals(9, IntProgression(1, 10, 2).last)
        assertEquals(listOf(10, 7, 4), IntProgression(10, 2, -3).toList())
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        assertEquals(emptyList<Int>(), IntRange(5, 1).toList())
    }

}
