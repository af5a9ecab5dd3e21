/*
 * Runs under Robolectric to check where an integer progression stops, counting up or down, and
 * that the button's left padding reads zero after each of the helper's two calls.
 */
package fragments

import app.fab.LollipopFabImpl
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ranges.IntProgression
import ranges.IntRange

@RunWith(RobolectricTestRunner::class)
class FragmentsTest {
    @Test
    fun progressionEndsOnTheLastValueAStepReaches() {
        // Stepping by 2 from 1 gives 1, 3, 5, 7, 9; the next value, 11, would pass 10, so the last
        // value is 9.
        assertEquals(9, IntProgression(1, 10, 2).last)
        assertEquals(listOf(10, 7, 4), IntProgression(10, 2, -3).toList())
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        // A range whose start exceeds its end yields no values.
        assertEquals(emptyList<Int>(), IntRange(5, 1).toList())
    }

    @Test
    fun fabPaddingAndElevationUpdatesComplete() {
        val fab = FloatingActionButton(RuntimeEnvironment.getApplication()).apply { m = true; setPadding(5, 5, 5, 5) }
        val impl = LollipopFabImpl(fab, FloatingActionButton.b_2(fab))
        impl.h()
        assertEquals(0, fab.paddingLeft)
        fab.setPadding(5, 5, 5, 5)
        impl.j(2f, 4f, 8f)
        assertNotNull(fab.stateListAnimator)
        assertEquals(0, fab.paddingLeft)
    }
}
