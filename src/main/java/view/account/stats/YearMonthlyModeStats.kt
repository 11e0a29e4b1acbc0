/*
 * Draws per-month statistics for one chosen year as either a count chart or a duration chart. The
 * top bar edits a year and a statistics type that are read and written through the
 * YearMonthlyModeState passed in. Content crossfades on the type. Each chart first works out the
 * year's start and end instants in the configured zone. It then launches a loader keyed on type
 * and year, which fills a mutable state, and shows no bars until that state is non-null. The count
 * view draws one bar per month, while the duration view draws two grouped series per month, total
 * and average minutes, each bar with a tooltip.
 */
package view.account.stats

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.Symbol
import io.github.koalaplot.core.bar.BarScope
import io.github.koalaplot.core.bar.GroupedVerticalBarPlot
import io.github.koalaplot.core.bar.VerticalBarPlot
import io.github.koalaplot.core.bar.verticalSolidBar
import io.github.koalaplot.core.legend.ColumnLegend
import io.github.koalaplot.core.style.KoalaPlotTheme
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.XYGraph
import io.github.koalaplot.core.xygraph.rememberAxisContent
import io.github.koalaplot.core.xygraph.rememberFloatLinearAxisModel
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.abs
import kotlin.math.max
import common.Dimensions
import common.FontBTTFamily
import common.FontLXGWNeoXiHeiScreenFamily
import config.localAppConfig
import view.account.PageViewState
import view.account.record.format
import view.common.StatsTypeSelector

/**
 * Implements the Label, TopBar and Content hooks of StatsMode, and passes itself to both data
 * loaders as the mode being charted. Year and type are not stored here but delegated to
 * yearMonthlyModeState, so any holder of that state sees the same values.
 */
class YearMonthlyModeStats(
    private val yearMonthlyModeState: YearMonthlyModeState
) : StatsMode() {
    /**
     * Colours indexed by series: 0 is total minutes and 1 is average minutes. The legend
     * (itemCount = 2) and both grouped series index into this array, so it needs at least two
     * entries.
     */
    private val chartColors = arrayOf(
        StatsColors.firstColor,
        StatsColors.secondColor,
    )

    /**
     * Reads and writes go straight to yearMonthlyModeState.year. year.value is the numeric year,
     * and year.length() (365 or 366) picks the last day in startAndEndInstant.
     */
    internal var year by yearMonthlyModeState::year

    /**
     * Delegated like year. Content's Crossfade and the remember and LaunchedEffect keys of both
     * charts depend on it, so changing it swaps the view and reloads data.
     */
    private var type by yearMonthlyModeState::type

    @Composable
    override fun Label(state: PageViewState) {
        // Text of the tab label for this mode.
        Text("月统计")
    }

    @Composable
    override fun TopBar(state: PageViewState) {
        // Read again on every recomposition. It is the upper bound for typed years and a key of
        // the onValueChange lambda.
        val now = YearMonth.now()

        // The year field's number, seeded only once, so later changes to the shared year do not
        // refill the field.
        val yearInput = remember { mutableStateOf<Int?>(year.value) }

        // Open state of the type dropdown. It is local to this composable, not part of the shared
        // state.
        var typeExpanded by remember { mutableStateOf(false) }

        // Applies the entered year (if any) and the current type to the shared state
        val onConfirm: () -> Unit = remember(this) { {
            // A null value (cleared field) leaves the shared year as it was.
            yearInput.value?.let { this.year = Year.of(it) }
            this.type = type
        } }

        // The key handler sits on the wrapping Box, so an Enter released while focus is in any
        // child, such as the year field, reaches it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimensions.topBarHorizontalPadding,
                    vertical = Dimensions.topBarVerticalPadding,
                )
                .onKeyEvent(remember(onConfirm) { { event ->
                    if (event.type == KeyEventType.KeyUp && event.key == Key.Enter && yearInput.value != null) {
                        // The event is consumed only for an Enter key release while the field
                        // holds a number. This commits years outside 2000..2999 too: a field
                        // showing 1999 becomes the shared year on Enter, although typing alone
                        // would not commit it.
                        onConfirm()
                        true
                    } else {
                        // Other keys, and Enter on an empty field, return false so the event keeps
                        // propagating.
                        false
                    }
                } }),
            contentAlignment = Alignment.Center,
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(
                    Dimensions.standardSpacing
                ),
                verticalArrangement = Arrangement.spacedBy(
                    Dimensions.flowRowVerticalSpacing
                ),
            ) {
                // Choosing a type writes it and then calls onConfirm. Any year still sitting
                // uncommitted in the field, such as 1999, is applied at the same time.
                StatsTypeSelector(
                    currentType = type,
                    expanded = typeExpanded,
                    onExpandedChange = remember { { typeExpanded = it } },
                    onTypeChange = remember(this@YearMonthlyModeStats, onConfirm) { {
                        type = it
                        onConfirm()
                    } },
                )

                // The field is controlled by yearInput: null shows as empty text, and only values
                // accepted by onValueChange ever appear.
                OutlinedTextField(
                    value = yearInput.value?.toString().orEmpty(),
                    onValueChange = remember(now, onConfirm) { {
                        // Clearing the field only empties the input; no confirm runs, so the
                        // charts keep the last committed year.
                        if (it.isEmpty()) {
                            yearInput.value = null
                        } else {
                            // Text that is not an integer, such as "20a", is dropped. Because the
                            // field is controlled, it keeps showing its previous value.
                            val value = it.toIntOrNull()
                            if (value != null) {
                                // Clamp to the current year and map 0 / negative input to a positive year
                                val newValue = when {
                                    // Examples: anything above the current year shows the current
                                    // year, 0 shows 1, and -2010 shows 2010.
                                    value > now.year -> now.year
                                    value == 0 -> 1
                                    value < 0 -> abs(value)
                                    else -> value
                                }
                                yearInput.value = newValue
                                // Only years in 2000..2999 commit while typing. Entering a
                                // four-digit year digit by digit, the partial values 2, 20 and 202
                                // change the field but not the charts.
                                if (newValue in 2000 .. 2999) {
                                    onConfirm()
                                }
                            }
                        }
                    } },
                    modifier = Modifier.widthIn(
                        min = Dimensions.selectorMinWidth,
                        max = Dimensions.yearInputWidth,
                    ),
                    label = {
                        Text("年份")
                    },
                    singleLine = true,
                )
            }
        }
    }

    @Composable
    override fun Content(state: PageViewState) {
        // The lambda receives the target type, so the outgoing and incoming views can both render
        // during the fade.
        Crossfade(type) {
            when (it) {
                StatsType.COUNT -> {
                    CountContent(state)
                }
                StatsType.DURATION -> {
                    DurationContent(state)
                }
            }
        }
    }

    /**
     * Returns instants spanning the whole of the current year in the given zone: the first day at
     * LocalTime.MIN up to the last day (day 365 or 366 via year.length()) at LocalTime.MAX, just
     * under the next midnight. It is recomputed on every call.
     */
    private fun startAndEndInstant(zone: ZoneId) = run {
        val start = ZonedDateTime.of(LocalDate.ofYearDay(year.value, 1), LocalTime.MIN, zone)
            .toInstant()
        val end = ZonedDateTime.of(LocalDate.ofYearDay(year.value, year.length()), LocalTime.MAX, zone)
            .toInstant()
        start to end
    }

    @Composable
    private fun CountContent(
        state: PageViewState
    ) {
        // Zone comes from the app config composition local and is used only to compute the year's
        // bounds.
        val myZoneId = localAppConfig.current.zoneId

        val (startDateTime, endDateTime) = startAndEndInstant(myZoneId)

        // Keyed on type and year, so a change creates a fresh null state. The chart blanks until
        // the relaunched effect fills it. The zone is not a key.
        val data = remember(type, year) { mutableStateOf<CountContent.Data?>(null) }
        // Relaunches, cancelling the running load, whenever type or year changes. The loader
        // receives the data state and fills it in.
        LaunchedEffect(type, year) {
            countContentInAccountTransaction(
                state.accountState.database, null, state.accountState.account,
                this@YearMonthlyModeStats,
                startDateTime,
                endDateTime,
                data,
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shown even before data arrives, using Year's string form.
            Text(
                text = "$year 奖励次数统计",
                fontFamily = FontBTTFamily(),
                fontSize = 20.sp,
            )

            // Nothing is drawn under the title until `countContentInAccountTransaction` has filled `data`.
            data.value?.let { (months, counts) ->
                KoalaPlotTheme {
                    // The y axis runs from 0 to the largest count divided by 0.85, so the tallest
                    // bar fills 85% of the height. For example, a maximum of 17 gives 0..20.
                    // max(1f, …) keeps the range at 0..1 when every count is 0. counts must be
                    // non-empty, because max() throws on an empty list.
                    XYGraph(
                        xAxisModel = remember {
                            CategoryAxisModel(months)
                        },
                        yAxisModel = rememberFloatLinearAxisModel(
                            0f..max(1f, counts.max() / 0.85f)
                        ),
                        xAxisContent = rememberAxisContent(
                            labels = ComposableSingletonsYearMonthlyModeStats.countMonthLabels,
                            title = ComposableSingletonsYearMonthlyModeStats.countMonthTitle,
                        ),
                        yAxisContent = rememberAxisContent(
                            labels = ComposableSingletonsYearMonthlyModeStats.countValueLabels,
                            title = ComposableSingletonsYearMonthlyModeStats.countValueTitle,
                        ),
                    ) {
                        // Bars are drawn at 65% of each month slot's width, with tops rounded at
                        // 35%.
                        VerticalBarPlot(
                            xData = months,
                            yData = counts,
                            barWidth = 0.65f,
                            bar = { _, index, _ ->
                                DefaultBarWithTooltip(
                                    brush = SolidColor(StatsColors.firstColor),
                                    shape = RoundedCornerShape(35, 35),
                                    tooltip = {
                                        ElevatedCard(
                                            modifier = Modifier.clip(RoundedCornerShape(35)),
                                            shape = RoundedCornerShape(35),
                                            colors = CardDefaults.elevatedCardColors(
                                                Color.LightGray,
                                            ),
                                        ) {
                                            // index is the bar's position in xData, which matches
                                            // counts because Data keeps both lists index-aligned.
                                            val xValue = months[index]
                                            val yValue = counts[index]
                                            Column(
                                                modifier = Modifier.padding(12.dp),
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start,
                                            ) {
                                                Text(
                                                    text = "月份: ${xValue.displayMonth()}",
                                                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                                                )
                                                // Counts are held as floats and truncated here, so
                                                // 3.0 shows as 3.
                                                Text(
                                                    text = "次数: ${yValue.toInt()}",
                                                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun DurationContent(
        state: PageViewState
    ) {
        val myZoneId = localAppConfig.current.zoneId

        val (startDateTime, endDateTime) = startAndEndInstant(myZoneId)

        // Same reset-on-key pattern as the count chart, holding DurationContent.Data instead.
        val data = remember(type, year) { mutableStateOf<DurationContent.Data?>(null) }
        // Builds a DurationDataLoader and invokes it immediately inside the effect's coroutine, so
        // a type or year change cancels the previous load.
        LaunchedEffect(type, year) {
            DurationDataLoader(
                state,
                this@YearMonthlyModeStats,
                startDateTime,
                endDateTime,
                data,
            )()
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Here the title lives inside ChartLayout, so unlike the count view the whole chart,
            // title included, is absent until data loads.
            data.value?.let { d ->
                val (months, minutes) = d
                KoalaPlotTheme {
                    // ChartLayout places the title, the legend and the graph body around each
                    // other.
                    ChartLayout(
                        modifier = Modifier,
                        title = {
                            Text(
                                text = "$year 奖励时长统计",
                                fontFamily = FontBTTFamily(),
                                fontSize = 20.sp,
                            )
                        },
                        legend = {
                            ColumnLegend(
                                itemCount = 2,
                                modifier =  Modifier
                                    .padding(16.dp)
                                    .border(1.dp, Color.Black)
                                    .padding(16.dp),
                                symbol = { i -> Symbol(shape = RectangleShape, fillBrush = SolidColor(chartColors[i])) },
                                label = { i -> when (i) {
                                    // Legend index i matches both chartColors[i] and the series
                                    // order below, so the labels line up with the bars.
                                    0 -> Text("总时长(分钟)")
                                    1 -> Text("平均时长(分钟)")
                                    else -> error("Unexpected item index.")
                                }},
                            )
                        },
                    ) {
                        // Flattening covers both series, so the axis fits the largest total or
                        // average. For example, a largest value of 170 gives 0..200. The x-axis
                        // model is rebuilt whenever a new Data object arrives.
                        XYGraph(
                            xAxisModel = remember(d) {
                                CategoryAxisModel(months)
                            },
                            yAxisModel = rememberFloatLinearAxisModel(
                                0f..max(1f, minutes.flatten().max() / 0.85f)
                            ),
                            xAxisContent = rememberAxisContent(
                                labels = ComposableSingletonsYearMonthlyModeStats.durationMonthLabels,
                                title = ComposableSingletonsYearMonthlyModeStats.durationMonthTitle,
                            ),
                            yAxisContent = rememberAxisContent(
                                labels = ComposableSingletonsYearMonthlyModeStats.durationValueLabels,
                                title = ComposableSingletonsYearMonthlyModeStats.durationValueTitle,
                            ),
                        ) {
                            // Each month gets one slot holding the two series' bars side by side.
                            GroupedVerticalBarPlot(
                                barWidth = 0.65f,
                                animationSpec = KoalaPlotTheme.animationSpec,
                            ) {
                                // The first series reads element 0 of each month's list as the
                                // total. Every inner list must therefore have at least two
                                // entries, since element 1 is read below.
                                series(verticalSolidBar(chartColors[0])) {
                                    months.forEachIndexed { i, month ->
                                        val y = minutes[i][0]
                                        // Each bar spans 0 to the value. y is captured so the
                                        // tooltip shows the same number as the bar height.
                                        item(month, 0f, minutes[i][0]) { _, _, _ ->
                                            DurationBar("总时长(分钟)", chartColors[0], month, y)
                                        }
                                    }
                                }
                                // The second series reads element 1 of each month's list, the
                                // average, coloured with chartColors[1].
                                series(verticalSolidBar(chartColors[1])) {
                                    months.forEachIndexed { i, month ->
                                        val y = minutes[i][1]
                                        item(month, 0f, minutes[i][1]) { _, _, _ ->
                                            DurationBar("平均时长(分钟)", chartColors[1], month, y)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one rounded bar whose tooltip lists the series name, the month and the duration. The
     * float minutes are truncated to whole minutes before building the Duration, so 90.7 becomes
     * 90 minutes.
     */
    @Composable
    private fun BarScope.DurationBar(
        name: String,
        color: Color,
        yearMonth: YearMonth,
        value: Float
    ) {
        DefaultBarWithTooltip(
            brush = SolidColor(color),
            shape = RoundedCornerShape(35, 35),
            tooltip = {
                ElevatedCard(
                    modifier = Modifier.clip(RoundedCornerShape(35)),
                    shape = RoundedCornerShape(35),
                    colors = CardDefaults.elevatedCardColors(
                        Color.LightGray,
                    ),
                ) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = name,
                            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                        )
                        Text(
                            text = "月份: ${yearMonth.displayMonth()}",
                            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                        )
                        Text(
                            text = "时长: ${Duration.ofMinutes(value.toLong()).format()}",
                            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                        )
                    }
                }
            }
        )
    }

    /**
     * Namespace for the count chart's data type. Its Data destructures as (months, counts) in
     * CountContent.
     */
    object CountContent {
        /**
         * The months of the year and, at the same index, their record counts.
         */
        data class Data(val xAxisData: List<YearMonth>, val seriesData: List<Float>)
    }

    /**
     * Namespace for the duration chart's types. The chart reads dataPoints[i][0] as the total and
     * dataPoints[i][1] as the average for monthLabels[i].
     */
    object DurationContent {
        /**
         * One month's total and average minutes.
         */
        data class Counter(val totalMinutes: Float, val avgMinutes: Float)

        /**
         * The months of the year and, at the same index, their total and average minutes.
         */
        data class Data(val monthLabels: List<YearMonth>, val dataPoints: List<List<Float>>)
    }
}
