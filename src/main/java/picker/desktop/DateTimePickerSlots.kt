/*
 * Holds the four composable slots of a combined date and time picker: the day cell, header, time
 * editor and action row. DateTimePickerDefaults.slots builds it.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope
import picker.foundation.TimeEditorScope

class DateTimePickerSlots(
    val dayContent: @Composable (CalendarDayPresentation) -> Unit,
    val header: @Composable (CalendarHeaderScope) -> Unit,
    val timeContent: @Composable (TimeEditorScope) -> Unit,
    val actions: @Composable (PickerActionsScope) -> Unit,
)
