/*
 * Holds a picker style's sizes: the icon buttons' minimum size.
 */
package picker.desktop

import androidx.compose.ui.unit.Dp

data class PickerDimensions(
    val iconButtonMinSize: Dp,
)
