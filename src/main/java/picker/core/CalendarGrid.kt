/*
 * Pairs a displayed month with its cells; construction fails unless there are exactly 42 cells.
 */
package picker.core

import java.time.YearMonth

data class CalendarGrid(
    val displayedMonth: YearMonth,
    val days: List<CalendarDay>,
) {
    init {
        require(days.size == 42) { "A picker month must contain exactly 42 cells" }
    }
}
