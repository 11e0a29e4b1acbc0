package picker.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import picker.core.DateConstraints
import picker.core.PickerEnvironment

@Composable
fun rememberCalendarNavigationState(
    initialMonth: YearMonth? = null,
    initialFocusedDate: LocalDate? = null,
): CalendarNavigationState {
    // Keyed on both arguments, so changing either one discards the old state and builds a new one.
    return remember(initialMonth, initialFocusedDate) {
        CalendarNavigationState(initialMonth, initialFocusedDate)
    }
}

/**
 * The month a calendar shows and the date keyboard focus is on. Every move is kept within the
 * constraints and reports whether anything moved.
 */
class CalendarNavigationState(
    initialMonth: YearMonth?,
    initialFocusedDate: LocalDate?,
) {
    var focusedDate: LocalDate? by mutableStateOf(initialFocusedDate)
        private set

    var displayedMonth: YearMonth by mutableStateOf(
        initialMonth ?: initialFocusedDate?.let(YearMonth::from) ?: YearMonth.now(),
    )
        private set

    fun moveFocusedDays(days: Int, constraints: DateConstraints): Boolean =
        focus((focusedDate ?: displayedMonth.atDay(1)).plusDays(days.toLong()), constraints)

    fun moveFocusedYears(years: Int, constraints: DateConstraints): Boolean =
        focus((focusedDate ?: displayedMonth.atDay(1)).plusYears(years.toLong()), constraints)

    fun moveDisplayedMonth(months: Int, constraints: DateConstraints): Boolean {
        val target = displayedMonth.plusMonths(months.toLong())
            .coerceIn(YearMonth.from(constraints.min), YearMonth.from(constraints.max))
        if (target == displayedMonth) return false
        displayedMonth = target
        // The focus follows to the same day of the new month, so Enter picks from what is shown.
        focusedDate = focusedDate?.let {
            target.atDay(minOf(it.dayOfMonth, target.lengthOfMonth())).coerceIn(constraints.min, constraints.max)
        }
        return true
    }

    /**
     * Focuses [date], or the nearest date within the constraints, and shows its month.
     */
    internal fun focus(date: LocalDate, constraints: DateConstraints): Boolean {
        val target = date.coerceIn(constraints.min, constraints.max)
        if (target == focusedDate) return false
        focusedDate = target
        displayedMonth = YearMonth.from(target)
        return true
    }
}

/**
 * Moves the focus to the first (or, with [toEnd], the last) day of its week, by the locale's
 * first day of the week.
 */
fun moveToWeekBoundary(
    navigationState: CalendarNavigationState,
    environment: PickerEnvironment,
    constraints: DateConstraints,
    toEnd: Boolean,
): Boolean {
    val focused = navigationState.focusedDate ?: return false
    val firstDayOfWeek = WeekFields.of(environment.locale).firstDayOfWeek
    val target = if (toEnd) {
        focused.with(TemporalAdjusters.nextOrSame(firstDayOfWeek.minus(1)))
    } else {
        focused.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    }
    return navigationState.focus(target, constraints)
}
