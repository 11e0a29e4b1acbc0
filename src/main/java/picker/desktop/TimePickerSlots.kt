/*
 * Pairs the time-content and actions composables, each taking its own scope.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.TimeEditorScope

class TimePickerSlots(
    val timeContent: @Composable (TimeEditorScope) -> Unit,
    val actions: @Composable (PickerActionsScope) -> Unit,
)
