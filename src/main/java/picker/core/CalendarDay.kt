/*
 * Holds one picker cell's display flags; its date is nullable and its issue defaults to null.
 */
package picker.core

import java.time.LocalDate

data class CalendarDay(
    val date: LocalDate?,
    val isToday: Boolean,
    val isSelected: Boolean,
    val isFocused: Boolean,
    val isOutsideMonth: Boolean,
    val isEnabled: Boolean,
    val issue: PickerIssue? = null,
)
