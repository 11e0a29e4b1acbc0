/*
 * Draws a chart bar from the koala plot library inside a Material 3 tooltip box, so the caller's
 * content appears above the bar.
 */
package view.account.stats

import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import io.github.koalaplot.core.bar.BarScope
import io.github.koalaplot.core.bar.DefaultBar

/**
 * [DefaultBar] inside a TooltipBox that shows [tooltip] above the bar.
 */
@Composable
fun BarScope.DefaultBarWithTooltip(brush: Brush, shape: Shape, tooltip: @Composable () -> Unit) {
    // Persistent state keeps the tooltip shown until it is dismissed, rather than hiding it after
    // a timeout.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // With focusable set to false, showing the tooltip does not move focus away from the chart.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(positioning = TooltipAnchorPosition.Above),
        state = tooltipState,
        tooltip = { tooltip() },
        focusable = false,
    ) { DefaultBar(brush = brush, shape = shape) }
}
