package fragments

import core.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import ranges.IntProgression
import ranges.IntRange
import java.util.Date

class FragmentsTest {
    @Test
    fun progressionEndsOnTheLastValueAStepReaches() {
        assertEquals(9, IntProgression(1, 10, 2).last)
        assertEquals(listOf(10, 7, 4), IntProgression(10, 2, -3).toList())
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        assertEquals(emptyList<Int>(), IntRange(5, 1).toList())
    }

    @Test
    fun reportTimestampIsUtcWithMilliseconds() {
        assertEquals("1970-01-01T00:00:01.234Z", DateUtils.formatDate(Date(1234)))
    }
}
