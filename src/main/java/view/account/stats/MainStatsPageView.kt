/*
 * Keeps the two statistics modes in a list that is remembered once, with the shared type state
 * created inside the same block. A selected mode starts on the yearly-by-month entry. The
 * segmented row only changes selected, and only the selected mode's TopBar and Content are
 * composed below it.
 */
package view.account.stats

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import common.Dimensions
import java.time.Year
import java.time.YearMonth
import view.account.PageViewState

/**
 * The statistics page: a switch between the monthly and the daily mode, then the chosen mode's top
 * bar above its chart. Both modes share one [StatsType], so switching keeps the type.
 */
@Composable
fun MainStatsPageView(state: PageViewState) {
    // Year.now() and YearMonth.now() are read only here. The starting year and month therefore
    // stay fixed while the page is composed, and each mode keeps its own period across switches.
    val modes = remember {
        val type = mutableStateOf(StatsType.COUNT)
        listOf(
            YearMonthlyModeStats(YearMonthlyModeState(Year.now(), type)),
            MonthDailyModeStats(MonthDailyModeState(YearMonth.now(), type)),
        )
    }
    var selected by remember { mutableStateOf(modes.first()) }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        SingleChoiceSegmentedButtonRow(Modifier.padding(top = Dimensions.topBarVerticalPadding)) {
            // The index and the list size give each button its shape for its position in the
            // segmented row.
            modes.forEachIndexed { index, mode ->
                SegmentedButton(
                    selected = mode == selected,
                    onClick = { selected = mode },
                    shape = SegmentedButtonDefaults.itemShape(index, modes.size),
                    icon = { mode.Icon(state) },
                    label = { mode.Label(state) },
                )
            }
        }
        selected.TopBar(state)
        selected.Content(state)
    }
}
