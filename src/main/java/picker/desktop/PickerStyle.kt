/*
 * Bundles a picker's colors, typography, dimensions and shapes, with motion defaulting to
 * PickerMotion().
 */
package picker.desktop

data class PickerStyle(
    val colors: PickerColors,
    val typography: PickerTypography,
    val dimensions: PickerDimensions,
    val shapes: PickerShapes,
    val motion: PickerMotion = PickerMotion(),
)
