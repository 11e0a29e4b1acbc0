package view.account.stats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.koalaplot.core.legend.LegendScope
import io.github.koalaplot.core.xygraph.AxisLabelScope
import java.time.YearMonth
import common.FontLXGWNeoXiHeiScreenFamily

/**
 * Each lambda is built once and held here, so every use gets the same instance rather than a new
 * one.
 */
internal object ComposableSingletonsYearMonthlyModeStats {
    internal val lambda1302732984: @Composable () -> Unit = {
        Text("月份")
    }

    internal val lambda1620358435: @Composable AxisLabelScope<YearMonth>.(YearMonth) -> Unit =
        { month -> Text(text = month.displayMonth()) }

    internal val lambda1923015584: @Composable () -> Unit = {
        Text("月份")
    }

    internal val lambda214357493: @Composable AxisLabelScope<YearMonth>.(YearMonth) -> Unit =
        { month -> Text(text = month.displayMonth()) }

    internal val lambda407662653: @Composable () -> Unit = {
        Text("年")
    }

    /**
     * Only legend index 0 gets the total-duration label; every other index, including any above 1,
     * gets the average-duration label.
     */
    internal val lambda701027077: @Composable LegendScope.(Int) -> Unit = {
        if (it == 0) {
            Text(text = "总时长(分钟)", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        } else {
            Text(text = "平均时长(分钟)", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        }
    }

    internal val lambda1479061241: @Composable () -> Unit = {
        Text("奖励次数")
    }

    /**
     * Float.toString keeps the fractional part, so a tick at 5 shows as "5.0".
     */
    internal val lambda1929355953: @Composable AxisLabelScope<Float>.(Float) -> Unit = { value ->
        Text(value.toString())
    }

    internal val lambda427979807: @Composable () -> Unit = {
        Text("奖励时长(分钟)")
    }

    internal val lambda801442249: @Composable AxisLabelScope<Float>.(Float) -> Unit = { value ->
        Text(value.toString())
    }
}
