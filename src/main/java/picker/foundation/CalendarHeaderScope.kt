/*
 * Gives a calendar header the shown month, whether it may step back or forward, and callbacks for
 * each action.
 */
package picker.foundation

import java.time.YearMonth

class CalendarHeaderScope(
    val displayedMonth: YearMonth,
    val canGoPrevious: Boolean,
    val canGoNext: Boolean,
    val previous: () -> Unit,
    val next: () -> Unit,
    val showMonths: () -> Unit,
    val showYears: () -> Unit,
)
