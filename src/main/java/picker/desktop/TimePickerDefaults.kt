/*
 * Builds TimePickerSlots, reusing one shared instance when both slots are the built-in defaults.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.TimeEditorScope

object TimePickerDefaults {
    fun slots(
        timeContent: @Composable (TimeEditorScope) -> Unit = defaultTimeContent,
        actions: @Composable (PickerActionsScope) -> Unit = defaultActions,
    ): TimePickerSlots {
        // Compares by identity, so only the stored default lambdas return defaultSlots, and any
        // other lambda gets a new instance.
        if (timeContent === defaultTimeContent && actions === defaultActions) return defaultSlots
        return TimePickerSlots(timeContent = timeContent, actions = actions)
    }

    private val defaultTimeContent: @Composable (TimeEditorScope) -> Unit = { DefaultTimePickerContent(it) }

    private val defaultActions: @Composable (PickerActionsScope) -> Unit = { DefaultPickerActions(it) }

    /**
     * Declared after both lambdas so that object initialization sees them already set.
     */
    private val defaultSlots = TimePickerSlots(
        timeContent = defaultTimeContent,
        actions = defaultActions,
    )
}
