package picker.core

import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields

/**
 * Six weeks of [month], starting on the locale's first day of the week on or before the 1st.
 * A day is enabled when validateDate accepts it; otherwise it carries the issue.
 */
fun calendarGrid(
    month: YearMonth,
    environment: PickerEnvironment,
    constraints: DateConstraints,
    now: PickerNow,
    selected: LocalDate?,
    focused: LocalDate?,
): CalendarGrid {
    val firstDayOfWeek = WeekFields.of(environment.locale).firstDayOfWeek
    val start = month.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    val days = List(42) { index ->
        val date = start.plusDays(index.toLong())
        val issue = (validateDate(date, constraints, now) as? ValidationResult.Invalid)?.issue
        CalendarDay(
            date = date,
            isToday = date == now.today,
            isSelected = date == selected,
            isFocused = date == focused,
            isOutsideMonth = YearMonth.from(date) != month,
            isEnabled = issue == null,
            issue = issue,
        )
    }
    return CalendarGrid(month, days)
}
