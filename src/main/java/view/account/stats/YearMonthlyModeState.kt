/*
 * Holds a year in its own Compose state, and a stats type that reads and writes the caller's
 * MutableState, so type changes are shared with whoever owns that state.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.Year

class YearMonthlyModeState(year: Year, type: MutableState<StatsType>) {
    var year: Year by mutableStateOf(year)
    var type: StatsType by type
}
