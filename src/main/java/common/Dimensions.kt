package common

import androidx.compose.ui.unit.dp

/**
 * Spacing and sizes shared by the statistics top bars.
 */
object Dimensions {
    val topBarHorizontalPadding = 24.dp
    val topBarVerticalPadding = 12.dp
    val standardSpacing = 16.dp
    val flowRowVerticalSpacing = 8.dp
    val selectorMinWidth = 120.dp
    val yearInputWidth = 160.dp
}
