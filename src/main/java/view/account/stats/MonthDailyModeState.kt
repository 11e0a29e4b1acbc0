/*
 * Exposes the month and stats type as plain properties, each read and written through Compose
 * state that Compose observes.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.YearMonth

class MonthDailyModeState(yearMonth: YearMonth, type: MutableState<StatsType>) {
    private val yearMonthState = mutableStateOf(yearMonth)
    /**
     * Uses the caller's own state object, so setting type here changes it for the caller too.
     */
    private val typeState = type

    var yearMonth: YearMonth
        get() = yearMonthState.value
        set(value) {
            yearMonthState.value = value
        }

    var type: StatsType
        get() = typeState.value
        set(value) {
            typeState.value = value
        }
}
