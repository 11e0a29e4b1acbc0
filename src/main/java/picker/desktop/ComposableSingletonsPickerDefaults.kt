/*
 * Holds each default picker slot as one stored lambda, so every read of a property yields the same
 * function object. DatePickerDefaults compares against these objects by identity to decide when it
 * can reuse its cached slot set.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope
import picker.foundation.DefaultCalendarDay
import picker.foundation.TimeEditorScope

@Suppress("unused")
internal val pickerDayContent: @Composable (CalendarDayPresentation) -> Unit = { presentation -> DefaultCalendarDay(presentation) }

@Suppress("unused")
internal val pickerHeader: @Composable (CalendarHeaderScope) -> Unit = { scope -> DefaultPickerHeader(scope) }

@Suppress("unused")
internal val pickerActions: @Composable PickerActionsScope.() -> Unit = { DefaultPickerActions(this) }

@Suppress("unused")
internal val timePickerContent: @Composable TimeEditorScope.() -> Unit = { DefaultTimePickerContent(this) }

/**
 * Empty body: this actions slot draws nothing.
 */
@Suppress("unused")
internal val timePickerActions: @Composable PickerActionsScope.() -> Unit = {}

/**
 * Same behavior as pickerDayContent but a separate object, so identity checks treat it as a custom
 * slot.
 */
@Suppress("unused")
internal val pickerDayContentSecondary: @Composable (CalendarDayPresentation) -> Unit = { presentation -> DefaultCalendarDay(presentation) }

@Suppress("unused")
internal val pickerHeaderSecondary: @Composable (CalendarHeaderScope) -> Unit = { scope -> DefaultPickerHeader(scope) }

@Suppress("unused")
internal val timePickerContentSecondary: @Composable TimeEditorScope.() -> Unit = { DefaultTimePickerContent(this) }

@Suppress("unused")
internal val pickerActionsSecondary: @Composable PickerActionsScope.() -> Unit = { DefaultPickerActions(this) }
