/*
 * Treats a key event as an apply shortcut. Ctrl+Enter or Meta+Enter on key-down calls onApply and
 * consumes the event. It does nothing if the field is disabled, read-only or its state has a
 * composition in progress.
 */
package picker.desktop

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import picker.foundation.PickerFieldState

class ApplyShortcutHandler(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val state: PickerFieldState,
    private val onApply: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (
            event.type != KeyEventType.KeyDown ||
            event.key != Key.Enter ||
            (!event.isCtrlPressed && !event.isMetaPressed) ||
            !enabled || readOnly || state.hasComposition
        ) {
            // Returning false leaves the event unconsumed. This includes the key-up of the same
            // shortcut.
            return false
        }
        onApply()
        return true
    }
}
