// Stand-in for the newer koalaplot axis API (rememberAxisContent, AxisLabelScope, XYGraph with
// xAxisContent/yAxisContent), handing on to koalaplot 0.9.0's XYGraph, which draws.
package io.github.koalaplot.core.xygraph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Receiver of an axis label lambda.
 */
interface AxisLabelScope<T>

/**
 * The labels and title of one axis; it is itself the scope its [labels] run in.
 */
class AxisContent<T>(
    val labels: @Composable AxisLabelScope<T>.(T) -> Unit,
    val title: @Composable () -> Unit,
) : AxisLabelScope<T>

@Composable
fun <T> rememberAxisContent(
    labels: @Composable AxisLabelScope<T>.(T) -> Unit,
    title: @Composable () -> Unit,
): AxisContent<T> = remember(labels, title) { AxisContent(labels, title) }

/**
 * [XYGraph] taking each axis' labels and title as one [AxisContent].
 */
@Composable
fun <X, Y> XYGraph(
    xAxisModel: AxisModel<X>,
    yAxisModel: AxisModel<Y>,
    xAxisContent: AxisContent<X>,
    yAxisContent: AxisContent<Y>,
    content: @Composable XYGraphScope<X, Y>.() -> Unit,
) {
    XYGraph(
        xAxisModel,
        yAxisModel,
        xAxisLabels = { xAxisContent.labels(xAxisContent, it) },
        xAxisTitle = xAxisContent.title,
        yAxisLabels = { yAxisContent.labels(yAxisContent, it) },
        yAxisTitle = yAxisContent.title,
        content = content,
    )
}
