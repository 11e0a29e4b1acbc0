/*
 * Builds the built-in light picker style (colors, type sizes, icon button size and corner shapes)
 * and keeps one instance of it as defaultStyle.
 */
package picker.desktop

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PickerDefaults {
    /**
     * Each call builds a new instance, so it is never the identity sentinel PickerTheme.style.
     */
    fun lightStyle(): PickerStyle = PickerStyle(
        colors = PickerColors(
            surface = Color.White,
            onSurface = Color(0xFF0F172A),
            primary = Color(0xFF0F766E),
            outline = Color(0xFF94A3B8),
            disabled = Color(0xFFCBD5E1),
            error = Color(0xFFB91C1C),
        ),
        typography = PickerTypography(
            body = TextStyle(fontSize = 14.sp),
            label = TextStyle(fontSize = 12.sp),
            caption = TextStyle(fontSize = 12.sp),
        ),
        dimensions = PickerDimensions(iconButtonMinSize = 32.dp),
        shapes = PickerShapes(
            field = RoundedCornerShape(6.dp),
            panel = RoundedCornerShape(8.dp),
            control = RoundedCornerShape(4.dp),
        ),
    )

    /**
     * Built once when the object is first used, so every reader shares this instance; lightStyle()
     * gives a separate one to change.
     */
    val defaultStyle: PickerStyle = lightStyle()
}
