/*
 * Bundles the three composable slots a date-only picker renders: the day cell, the header and the
 * action row.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope

class DatePickerSlots(
    val dayContent: @Composable (CalendarDayPresentation) -> Unit,
    val header: @Composable (CalendarHeaderScope) -> Unit,
    val actions: @Composable (PickerActionsScope) -> Unit,
)
