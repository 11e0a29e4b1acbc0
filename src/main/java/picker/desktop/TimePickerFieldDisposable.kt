/*
 * Ends a Compose effect by unbinding its stored owner from the picker field state.
 */
package picker.desktop

import androidx.compose.runtime.DisposableEffectResult
import picker.foundation.PickerFieldState

class TimePickerFieldDisposable(
    private val state: PickerFieldState,
    private val owner: Any,
) : DisposableEffectResult {
    override fun dispose() {
        state.unbind(owner)
    }
}
