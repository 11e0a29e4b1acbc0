package picker.desktop

import androidx.compose.ui.graphics.Color

/**
 * Data class, so copy() can change one color of a style.
 */
data class PickerColors(
    val surface: Color,
    val onSurface: Color,
    val primary: Color,
    val outline: Color,
    val disabled: Color,
    val error: Color,
)
