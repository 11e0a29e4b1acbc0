/*
 * Holds fixed Compose lambdas that supply axis titles, tick labels and legend entries for
 * koalaplot charts of monthly reward counts and reward durations. Because they live as object
 * fields, chart code can pass the same instances on every recomposition rather than creating new
 * lambdas each time.
 */
package view.account.stats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.koalaplot.core.legend.LegendScope
import io.github.koalaplot.core.xygraph.AxisLabelScope
import java.time.YearMonth
import common.FontLXGWNeoXiHeiScreenFamily

internal object ComposableSingletonsYearMonthlyModeStats {
    internal val countMonthTitle: @Composable () -> Unit = {
        Text("月份")
    }

    /**
     * Month tick text comes from displayMonth on each YearMonth. The duration chart's month labels
     * below are an identical copy.
     */
    internal val countMonthLabels: @Composable AxisLabelScope<YearMonth>.(YearMonth) -> Unit =
        { month -> Text(text = month.displayMonth()) }

    internal val durationMonthTitle: @Composable () -> Unit = {
        Text("月份")
    }

    internal val durationMonthLabels: @Composable AxisLabelScope<YearMonth>.(YearMonth) -> Unit =
        { month -> Text(text = month.displayMonth()) }

    internal val yearLabel: @Composable () -> Unit = {
        Text("年")
    }

    /**
     * Legend index 0 gets the total-duration label, and every other index gets the average label.
     * The series order must therefore put the total first.
     */
    internal val durationLegendLabel: @Composable LegendScope.(Int) -> Unit = {
        if (it == 0) {
            Text(text = "总时长(分钟)", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        } else {
            Text(text = "平均时长(分钟)", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        }
    }

    internal val countValueTitle: @Composable () -> Unit = {
        Text("奖励次数")
    }

    /**
     * Prints the raw Float, so whole counts keep a decimal, e.g. 3f renders as "3.0".
     */
    internal val countValueLabels: @Composable AxisLabelScope<Float>.(Float) -> Unit = { value ->
        Text(value.toString())
    }

    internal val durationValueTitle: @Composable () -> Unit = {
        Text("奖励时长(分钟)")
    }

    internal val durationValueLabels: @Composable AxisLabelScope<Float>.(Float) -> Unit = { value ->
        Text(value.toString())
    }
}
