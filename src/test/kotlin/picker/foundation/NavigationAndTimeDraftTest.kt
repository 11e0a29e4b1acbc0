/*
 * Unit tests for CalendarNavigationState, moveToWeekBoundary and TimeDraft without any UI. They
 * check that moves clamp to DateConstraints and report false when nothing can change, that week
 * ends follow the locale, and how drafts map between the 12-hour and 24-hour cycles.
 */
package picker.foundation

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import picker.core.DateConstraints
import picker.core.HourCycle
import picker.core.PickerEnvironment
import picker.core.TimeFormatOptions
import picker.core.TimePrecision

class NavigationAndTimeDraftTest {
    @Test
    fun navigationStopsAtTheConstraints() {
        val constraints = DateConstraints(min = LocalDate.of(2024, 5, 3), max = LocalDate.of(2024, 6, 20))
        val state = CalendarNavigationState(null, LocalDate.of(2024, 5, 6))
        // Seven days back from 2024-05-06 would be 04-29, which is before min. The focus is
        // clamped to 05-03, and the call still returns true because the focus moved.
        assertTrue(state.moveFocusedDays(-7, constraints))
        assertEquals(LocalDate.of(2024, 5, 3), state.focusedDate)
        // The focus already sits on min, so the move fails and returns false.
        assertFalse(state.moveFocusedDays(-1, constraints))
        assertFalse(state.moveDisplayedMonth(-1, constraints))
        // Moving to June keeps the day of the month, so 05-03 becomes 06-03.
        assertTrue(state.moveDisplayedMonth(1, constraints))
        assertEquals(YearMonth.of(2024, 6), state.displayedMonth)
        assertEquals(LocalDate.of(2024, 6, 3), state.focusedDate)
        assertFalse(state.moveDisplayedMonth(1, constraints))
        // One year ahead would be 2025-06-03. It is clamped to max, 2024-06-20, and counts as a
        // move.
        assertTrue(state.moveFocusedYears(1, constraints))
        assertEquals(LocalDate.of(2024, 6, 20), state.focusedDate)
    }

    @Test
    fun weekBoundariesFollowTheLocale() {
        // Wednesday 2024-05-15: the US week runs Sunday to Saturday, the UK week Monday to Sunday.
        fun boundary(locale: Locale, toEnd: Boolean, constraints: DateConstraints = DateConstraints()) =
            CalendarNavigationState(null, LocalDate.of(2024, 5, 15)).also {
                moveToWeekBoundary(it, PickerEnvironment(ZoneOffset.UTC, locale = locale), constraints, toEnd)
            }.focusedDate?.dayOfMonth
        // From Wednesday the 15th, the US week runs from Sunday the 12th to Saturday the 18th. The
        // UK week runs from Monday the 13th to Sunday the 19th.
        assertEquals(12, boundary(Locale.US, toEnd = false))
        assertEquals(18, boundary(Locale.US, toEnd = true))
        assertEquals(13, boundary(Locale.UK, toEnd = false))
        assertEquals(19, boundary(Locale.UK, toEnd = true))
        // A min of the 14th stops the move to the UK week start one day short of Monday.
        assertEquals(14, boundary(Locale.UK, toEnd = false, DateConstraints(min = LocalDate.of(2024, 5, 14))))
    }

    @Test
    fun timeDraftRoundTripsThroughBothHourCycles() {
        val h12 = TimeFormatOptions(HourCycle.H12)
        // In the 12-hour cycle, 00:30 is shown as 12:30 with AM and resolves back to 00:30.
        val afterMidnight = TimeDraft.from(LocalTime.of(0, 30), h12)
        assertEquals(listOf("12", "30"), listOf(afterMidnight.hour.text, afterMidnight.minute.text))
        assertEquals(DayPeriod.AM, afterMidnight.period)
        assertEquals(SubmitEvaluation.Ready(LocalTime.of(0, 30)), afterMidnight.resolveDraft(h12))
        // 12:30 becomes 12 PM and resolves back to 12:30, so 12 maps to different hours depending
        // on the period.
        assertEquals(SubmitEvaluation.Ready(LocalTime.of(12, 30)), TimeDraft.from(LocalTime.of(12, 30), h12).resolveDraft(h12))
        val seconds = TimeFormatOptions(precision = TimePrecision.Second)
        val late = LocalTime.of(23, 5, 9)
        assertEquals(SubmitEvaluation.Ready(late), TimeDraft.from(late, seconds).resolveDraft(seconds))
        // Options without seconds precision drop the seconds, so 23:05:09 becomes 23:05.
        assertEquals(SubmitEvaluation.Ready(LocalTime.of(23, 5)), TimeDraft.from(late).resolveDraft(TimeFormatOptions()))
        // An empty draft is not blocked; it resolves to a null time.
        assertEquals(SubmitEvaluation.Ready(null), TimeDraft().resolveDraft(h12))
        fun blocked(draft: TimeDraft) = (draft.resolveDraft(h12) as SubmitEvaluation.Blocked).issue.code
        // A 12-hour draft without a period cannot be resolved.
        assertEquals("incomplete_time", blocked(afterMidnight.copy(period = null)))
        // In the 12-hour cycle the hours run from 1 to 12, so 00 is invalid.
        assertEquals("invalid_time", blocked(afterMidnight.copy(hour = textFieldValue("00"))))
    }
}
