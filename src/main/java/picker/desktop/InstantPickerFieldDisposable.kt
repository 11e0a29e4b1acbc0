/*
 * Effect cleanup that unbinds its owner from the picker field state when disposed.
 */
package picker.desktop

import androidx.compose.runtime.DisposableEffectResult
import picker.foundation.PickerFieldState

internal class InstantPickerFieldDisposable(
    private val state: PickerFieldState,
    private val owner: Any,
) : DisposableEffectResult {
    override fun dispose() {
        state.unbind(owner)
    }
}
