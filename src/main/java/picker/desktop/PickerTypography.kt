/*
 * Holds the body, label and caption text styles of a picker.
 */
package picker.desktop

import androidx.compose.ui.text.TextStyle

data class PickerTypography(
    val body: TextStyle,
    val label: TextStyle,
    val caption: TextStyle,
)
