/*
 * Immutable state for one calendar cell: its date and display flags, an optional issue, the click
 * action, and a default content color.
 */
package picker.foundation

import androidx.compose.ui.graphics.Color
import java.time.LocalDate
import picker.core.PickerIssue

data class CalendarDayPresentation(
    val date: LocalDate,
    val isToday: Boolean,
    val isSelected: Boolean,
    val isFocused: Boolean,
    val isOutsideMonth: Boolean,
    val isEnabled: Boolean,
    val issue: PickerIssue?,
    val onClick: () -> Unit,
    val contentColor: Color = Color(0xFF0F172A),
)
