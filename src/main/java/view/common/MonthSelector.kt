/*
 * Draws a month picker on an exposed dropdown whose open state and selection belong to the caller.
 * Opening and closing are reported through onExpandedChange. A pick is reported through
 * onSelected, followed by a request to close. The offered range is worked out again from the
 * current date on every composition.
 */
package view.common

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.YearMonth

/**
 * Stateless month (1..12) picker. For the current year only the months up to the current one are
 * offered; an empty [selectedYear] offers all twelve.
 */
@Composable
fun MonthSelector(
    selectedMonth: Int?,
    selectedYear: Int?,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSelected: (Int) -> Unit,
) {
    val now = YearMonth.now()
    // For example, in March of the current year lastMonth is 3, so only 1月..3月 appear. A past
    // year, a future year or null gives 12.
    val lastMonth = if (selectedYear == now.year) now.monthValue else 12
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange
    ) {
        DropdownMenuDecorationBox("月", expanded, true, selectedMonth?.let { "${it}月" }.orEmpty())
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                onExpandedChange(false)
            }
        ) {
            for (month in 1..lastMonth) {
                DropdownMenuItem(
                    text = { Text("${month}月") },
                    onClick = {
                        onSelected(month)
                        onExpandedChange(false)
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
