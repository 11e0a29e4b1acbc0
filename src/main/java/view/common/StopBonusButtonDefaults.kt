/*
 * Shared default shape for the stop bonus button, with corners rounded by 10 dp.
 */
package view.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object StopBonusButtonDefaults {
    val Shape: Shape = RoundedCornerShape(10.dp)
}
