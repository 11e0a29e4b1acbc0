package picker.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.LocalDate
import java.time.YearMonth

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
