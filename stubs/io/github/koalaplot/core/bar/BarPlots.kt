// Stand-in for the newer koalaplot bar API (bar lambdas taking (series, index, value), verticalSolidBar,
// DefaultBar, series/item with such bars), handing on to koalaplot 0.9.0's bar plots, which draw.
package io.github.koalaplot.core.bar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import io.github.koalaplot.core.xygraph.XYGraphScope

/**
 * The y extent of a bar, from [start] to its top at [end].
 */
data class BarPosition<Y>(val start: Y, val end: Y)

/**
 * The value a bar lambda gets: the bar's [x] and its [y] extent.
 */
data class BarEntry<X, Y>(val x: X, val y: BarPosition<Y>)

/**
 * One series of bars over [data]; [bar] gets series 0, the index in [data] and the entry.
 */
@Composable
fun <X, Y> XYGraphScope<X, Y>.VerticalBarPlot(
    data: List<VerticalBarPlotEntry<X, Y>>,
    bar: VerticalBarComposable<BarEntry<X, Y>>,
) {
    VerticalBarPlot(data, bar = { i ->
        bar(0, i, BarEntry(data[i].x, BarPosition(data[i].y.yMin, data[i].y.yMax)))
    })
}

/**
 * One series of bars from 0 up to each of [yData] at the matching [xData].
 */
@Composable
fun <X> XYGraphScope<X, Float>.VerticalBarPlot(
    xData: List<X>,
    yData: List<Float>,
    barWidth: Float,
    bar: VerticalBarComposable<BarEntry<X, Float>>,
) {
    VerticalBarPlot(xData, yData, barWidth = barWidth, bar = { i ->
        bar(0, i, BarEntry(xData[i], BarPosition(0f, yData[i])))
    })
}

/**
 * Series side by side at each x; [barWidth] is the share of the space between groups they fill.
 */
@Composable
fun <X, Y> XYGraphScope<X, Y>.GroupedVerticalBarPlot(
    barWidth: Float,
    animationSpec: AnimationSpec<Float>,
    content: GroupedBarPlotScope<X, Y>.() -> Unit,
) {
    GroupedVerticalBarPlot(maxBarGroupWidth = barWidth, animationSpec = animationSpec) {
        GroupedBarPlotScope(this).content()
    }
}

/**
 * Adds series to a [GroupedVerticalBarPlot], numbered in the order they are added.
 */
class GroupedBarPlotScope<X, Y>(private val scope: GroupedVerticalBarPlotScope<X, Y>) {
    private var seriesCount = 0

    fun series(defaultBar: VerticalBarComposable<BarEntry<X, Y>>, content: BarSeriesScope<X, Y>.() -> Unit) {
        val series = seriesCount++
        scope.series { BarSeriesScope(this, series, defaultBar).content() }
    }
}

/**
 * Adds the bars of one series, indexed in the order they are added.
 */
class BarSeriesScope<X, Y>(
    private val scope: VerticalBarPlotScope<X, Y>,
    private val series: Int,
    private val defaultBar: VerticalBarComposable<BarEntry<X, Y>>,
) {
    private var count = 0

    fun item(x: X, yMin: Y, yMax: Y, bar: VerticalBarComposable<BarEntry<X, Y>> = defaultBar) {
        val index = count++
        scope.item(x, yMin, yMax) { bar(series, index, BarEntry(x, BarPosition(yMin, yMax))) }
    }
}

/**
 * A bar lambda that draws a solid [color] bar.
 */
fun <E> verticalSolidBar(color: Color): VerticalBarComposable<E> = { _, _, _ -> DefaultVerticalBar(color) }

/**
 * A bar filled with [brush] in [shape].
 */
@Composable
fun BarScope.DefaultBar(brush: Brush, shape: Shape) = DefaultVerticalBar(brush, shape = shape)
