/*
 * Shows a dropdown for picking one StatsType. The caller owns both the open state and the
 * selection, so the menu reports each change through its callbacks and never stores it.
 */
package view.common

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextRange
import view.account.stats.StatsType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatsTypeSelector(
    currentType: StatsType,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onTypeChange: (StatsType) -> Unit,
) {

    rememberTextFieldState(
        initialText = currentType.title,
        initialSelection = TextRange.Zero
    )
    // Open and close requests from the anchor go straight to the caller, which must pass the new
    // value back in as expanded.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange
    ) {
        DropdownMenuDecorationBox(
            "统计类型",
            expanded,
            true,
            currentType.title
        )
        // Dismissing closes the menu and leaves the current type unchanged.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                onExpandedChange(false)
            }
        ) {
            // Lists one item per enum entry, in declaration order. A click reports the type first
            // and then closes the menu.
            StatsType.entries.forEach { type ->
                DropdownMenuItem(
                    text = { Text(type.title) },
                    onClick = {
                        onTypeChange(type)
                        onExpandedChange(false)
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
