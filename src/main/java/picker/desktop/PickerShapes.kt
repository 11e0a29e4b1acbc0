/*
 * Groups the shapes a picker applies to its field, panel and controls.
 */
package picker.desktop

import androidx.compose.ui.graphics.Shape

data class PickerShapes(
    val field: Shape,
    val panel: Shape,
    val control: Shape,
)
