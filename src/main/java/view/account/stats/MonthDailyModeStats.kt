/*
 * Provides a statistics mode that charts one chosen month day by day, either as the number of
 * records per day or as each day's total and average duration in minutes. The month and the chart
 * type live in a MonthDailyModeState that the top bar writes and the content reads. Each content
 * composable turns the month into an instant range in the configured zone and queries records from
 * PageViewState. It then groups them by day of month into remembered state, and draws the chart
 * only once that state holds data. Every bar carries a tooltip card showing its date and value.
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

import common.Dimensions
import common.FontBTTFamily
import common.FontLXGWNeoXiHeiScreenFamily

import config.localAppConfig

import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.Symbol
import io.github.koalaplot.core.bar.BarScope
import io.github.koalaplot.core.bar.GroupedVerticalBarPlot
import io.github.koalaplot.core.bar.VerticalBarPlot
import io.github.koalaplot.core.bar.verticalBarPlotEntry
import io.github.koalaplot.core.bar.verticalSolidBar
import io.github.koalaplot.core.legend.ColumnLegend
import io.github.koalaplot.core.style.KoalaPlotTheme
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.XYGraph
import io.github.koalaplot.core.xygraph.rememberAxisContent
import io.github.koalaplot.core.xygraph.rememberIntLinearAxisModel

import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZonedDateTime

import kotlin.math.abs

import view.account.PageViewState
import view.account.record.format
import view.common.MonthSelector
import view.common.StatsTypeSelector

/**
 * The top bar keeps its own editable year and month and commits them to yearMonth through
 * onConfirm. Content only reads yearMonth and type, and reloads its data whenever either changes.
 */
class MonthDailyModeStats(
    private val monthDailyModeState: MonthDailyModeState,
) : StatsMode() {

    /**
     * Index 0 is used for totals and index 1 for averages, both in the duration series and in the
     * legend, so each legend symbol matches its bars.
     */
    private val chartColors = arrayOf(
        StatsColors.firstColor, StatsColors.secondColor
    )

    /**
     * Both properties delegate to monthDailyModeState, so reads and writes here go straight to
     * that object and TopBar and Content always see the same values.
     */
    private var yearMonth by monthDailyModeState::yearMonth
    private var type by monthDailyModeState::type

    @Composable
    override fun Label(state: PageViewState) = Text("日统计")

    @Composable
    override fun TopBar(state: PageViewState) {
        // Read again on every recomposition. It caps the year typed by the user and is the bound
        // that the month clamp below checks against.
        val now = YearMonth.now()

        // Nullable, so the fields can be cleared while the user edits.
        var year by remember { mutableStateOf<Int?>(yearMonth.year) }
        var month by remember { mutableStateOf<Int?>(yearMonth.monthValue) }
        // Separate flags let each dropdown open and close on its own; the selectors report changes
        // through their callbacks.
        var typeExpanded by remember { mutableStateOf(false) }
        var monthExpanded by remember { mutableStateOf(false) }

        // Keeps the selected month from pointing past the current month of the current year.
        LaunchedEffect(year) {
            val y = year
            val m = month
            // Runs on first composition and whenever year changes, but not when month changes.
            // Example: if now is 2024-05 and the user switches the year to 2024 while month is 8,
            // month becomes 5 and yearMonth becomes 2024-05.
            if (y == now.year && m != null && m > now.monthValue) {
                month = now.monthValue
                // The year field has already committed the later month, so the clamped one is
                // committed too.
                yearMonth = YearMonth.of(y, now.monthValue)
            }
        }

        // Commits only when both fields hold a value. While either field is cleared, yearMonth
        // keeps the previous month and the chart does not change.
        val onConfirm = {
            val y = year
            val m = month
            if (y != null && m != null) yearMonth = YearMonth.of(y, m)
        }

        // Key events from the focused text field reach this box. Releasing Enter re-commits the
        // current fields and returns true to consume the event; any other key, or an incomplete
        // date, returns false so the event passes on.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    horizontal = Dimensions.topBarHorizontalPadding,
                    vertical = Dimensions.topBarVerticalPadding,
                )
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyUp && event.key == Key.Enter && year != null && month != null) {
                        onConfirm()
                        true
                    } else {
                        false
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.standardSpacing),
                verticalArrangement = Arrangement.spacedBy(Dimensions.flowRowVerticalSpacing),
                itemVerticalAlignment = Alignment.CenterVertically,
            ) {
                // A type change also runs onConfirm, so a year or month that is complete but not
                // yet committed is applied together with the new type.
                StatsTypeSelector(
                    currentType = type,
                    expanded = typeExpanded,
                    onExpandedChange = { typeExpanded = it },
                    onTypeChange = { selectedType ->
                        type = selectedType
                        onConfirm()
                    },
                )

                OutlinedTextField(
                    value = year?.toString() ?: "",
                    onValueChange = { v ->
                        when {
                            // Clearing the field only empties the draft and commits nothing, which
                            // lets the user retype a year from scratch.
                            v.isEmpty() -> year = null
                            else -> v.toIntOrNull()?.let { yearValue ->
                                // Future years fall back to the current one, 0 becomes 1 and negatives lose their sign.
                                val newYearValue = when {
                                    yearValue > now.year -> now.year
                                    yearValue == 0 -> 1
                                    yearValue < 0 -> abs(yearValue)
                                    else -> yearValue
                                }
                                year = newYearValue
                                // Partial entries typed digit by digit, such as 2, 20 and 202,
                                // update the field but fall outside 2000..2999 and are not
                                // committed. The chart only follows once a full year like 2023 has
                                // been entered.
                                if (newYearValue in 2000..<3000) onConfirm()
                            }
                        }
                    },
                    modifier = Modifier.widthIn(
                        min = Dimensions.selectorMinWidth,
                        max = Dimensions.yearInputWidth,
                    ),
                    label = { Text("年") },
                    singleLine = true,
                )

                // Receives the draft year as well as the month, and a pick commits at once through
                // onConfirm.
                MonthSelector(
                    selectedMonth = month,
                    selectedYear = year,
                    expanded = monthExpanded,
                    onExpandedChange = { monthExpanded = it },
                    onSelected = { selectedMonth ->
                        month = selectedMonth
                        onConfirm()
                    },
                )
            }
        }
    }

    @Composable
    override fun Content(state: PageViewState) {
        // Crossfade animates between the two charts when type changes; each branch remembers and
        // loads its own data.
        Crossfade(type) { currentType ->
            when (currentType) {
                StatsType.COUNT -> CountContent(state)
                StatsType.DURATION -> DurationContent(state)
            }
        }
    }

    @Composable
    private fun CountContent(state: PageViewState) {
        val zone = localAppConfig.current.zoneId

        // The first day of the selected month; together with endDate it fixes the month's bounds.
        val date = LocalDate.of(yearMonth.year, yearMonth.month, 1)
        // The range runs from midnight on the first day to the end of the last day, both in the
        // configured zone, so the query and the per-day grouping below use the same calendar.
        val startDateTime = ZonedDateTime.of(date.atTime(0, 0), zone).toInstant()
        val endDate = yearMonth.atEndOfMonth()
        // Example: for 2024-02 the range ends at 2024-02-29T23:59:59.999999999 in the configured
        // zone, so records late on the last day are still included.
        val endDateTime = ZonedDateTime.of(endDate.atTime(LocalTime.MAX), zone).toInstant()
        // The last day number, 28 to 31, which sets how many day categories the chart has.
        val maxDay = endDate.dayOfMonth

        // Days of the month and the number of bonuses on each of them.
        data class Data(val days: List<Int>, val counts: List<Int>)

        // Keyed on type and yearMonth, so a new month starts from null. The chart is then hidden
        // until the new query finishes rather than showing the previous month's bars.
        val countData = remember(type, yearMonth) { mutableStateOf<Data?>(null) }
        val shownCountData = countData.value

        // A change of either key cancels a running load and starts a new one with the range
        // computed in that same composition.
        LaunchedEffect(type, yearMonth) {
            val records = state.queryRecords(startDateTime, endDateTime)
            // Days without records are missing from this map and are filled with 0 below. Example:
            // two records on the 3rd and one on the 17th give counts[2] = 2, counts[16] = 1 and 0
            // elsewhere.
            val countByDay = records.groupingBy { it.time.atZone(zone).dayOfMonth }.eachCount()
            val days = (1..maxDay).toList()
            countData.value = Data(
                days = days,
                counts = days.map { day -> countByDay[day] ?: 0 },
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "$yearMonth 奖励次数统计",
                fontSize = 20.sp,
                fontFamily = FontBTTFamily(),
            )

            if (shownCountData != null) {
                KoalaPlotTheme {
                    // Has no keys, but this block leaves composition whenever the data resets to
                    // null, so a new month's days always build a new axis model.
                    val model = remember { CategoryAxisModel(shownCountData.days) }

                    XYGraph(
                        xAxisModel = model,
                        yAxisModel = rememberIntLinearAxisModel(0..shownCountData.counts.max().coerceAtLeast(1)),
                        xAxisContent = rememberAxisContent({}, {}),
                        yAxisContent = rememberAxisContent({}, {}),
                    ) {
                        // Each bar sits at its day category and spans from 0 to that day's count.
                        val barEntries = shownCountData.days.zip(shownCountData.counts) { day, count ->
                            verticalBarPlotEntry(day, 0, count)
                        }

                        VerticalBarPlot(
                            barEntries,
                            bar = { _, _, value ->
                                DefaultBarWithTooltip(
                                    SolidColor(StatsColors.firstColor),
                                    RoundedCornerShape(topStartPercent = 35, topEndPercent = 35),
                                ) {
                                    ElevatedCard(
                                        modifier = Modifier.clip(RoundedCornerShape(35)),
                                        shape = RoundedCornerShape(35),
                                        colors = CardDefaults.elevatedCardColors(containerColor = Color.LightGray),
                                    ) {
                                        // value.x is the day category and value.y.end is the
                                        // count, since every bar starts at 0. Days below 10 are
                                        // padded, so day 7 shows as 2024-05-07.
                                        val day = value.x.toInt()
                                        val dayText = if (day < 10) "0$day" else day.toString()
                                        val count = value.y.end
                                        Column(
                                            modifier = Modifier.padding(12.dp),
                                            horizontalAlignment = Alignment.Start,
                                        ) {
                                            Text(
                                                text = "日期: $yearMonth-$dayText",
                                                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                                            )
                                            Text(
                                                text = "次数: $count",
                                                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun DurationContent(state: PageViewState) {
        val zone = localAppConfig.current.zoneId

        val date = LocalDate.of(yearMonth.year, yearMonth.month, 1)
        // Same zone-based month range as in CountContent, so both charts cover exactly the same
        // records.
        val startDateTime = ZonedDateTime.of(date.atTime(0, 0), zone).toInstant()
        val endDate = yearMonth.atEndOfMonth()
        val endDateTime = ZonedDateTime.of(endDate.atTime(LocalTime.MAX), zone).toInstant()
        val maxDay = endDate.dayOfMonth

        // DurationContent.Data resolves to the nested object below, not to this function with the
        // same name.
        val durationData = remember(type, yearMonth) { mutableStateOf<DurationContent.Data?>(null) }
        val shownDurationData = durationData.value

        LaunchedEffect(type, yearMonth) {
            val records = state.queryRecords(startDateTime, endDateTime)
            // Collects each day's durations as whole minutes; toMinutes truncates, so a 90-second
            // record counts as 1 minute.
            val minutesByDay = records.groupBy(
                { it.time.atZone(zone).dayOfMonth },
                { it.duration.toMinutes() },
            )
            val days = (1..maxDay).toList()
            durationData.value = DurationContent.Data(
                days = days,
                minutes = days.map { day ->
                    val minutes = minutesByDay[day].orEmpty()
                    // The Long sum is narrowed to Int for the integer axis.
                    val total = minutes.sum().toInt()
                    // Integer division truncates, and a day without records gets 0 instead of
                    // dividing by zero. Example: 30, 45 and 50 minutes give total 125 and average
                    // 41.
                    val average = if (minutes.isEmpty()) 0 else total / minutes.size
                    // Position 0 holds the total and position 1 the average, matching chartColors
                    // and the order of the two series below.
                    listOf(total, average)
                },
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (shownDurationData != null) {
                KoalaPlotTheme {
                    ChartLayout(
                        title = { Text("$yearMonth 奖励时长统计", fontSize = 20.sp, fontFamily = FontBTTFamily()) },
                        legend = {
                            ColumnLegend(
                                itemCount = 2,
                                modifier = Modifier
                                    .padding(16.dp)
                                    .border(1.dp, Color.Black)
                                    .padding(16.dp),
                                symbol = { i ->
                                    Symbol(
                                        shape = RectangleShape,
                                        fillBrush = SolidColor(chartColors[i]),
                                    )
                                },
                                label = { i ->
                                    Text(if (i == 0) "总时长(分钟)" else "平均时长(分钟)")
                                },
                            )
                        },
                    ) {
                        // Rebuilt whenever a new Data arrives, so the categories always match the
                        // shown days.
                        val barModel = remember(shownDurationData) {
                            CategoryAxisModel(categories = shownDurationData.days)
                        }

                        XYGraph(
                            xAxisModel = barModel,
                            yAxisModel = rememberIntLinearAxisModel(
                                0..shownDurationData.minutes.flatten().max().coerceAtLeast(1)
                            ),
                            xAxisContent = rememberAxisContent({}, {}),
                            yAxisContent = rememberAxisContent({}, {}),
                        ) {
                            // Shared by both series so that total and average bars draw the same
                            // tooltip card, differing only in title and color.
                            @Composable
                            fun BarScope.Bar(name: String, color: Color, date: Int, value: Int) {
                                DefaultBarWithTooltip(
                                    SolidColor(color),
                                    RoundedCornerShape(topStartPercent = 35, topEndPercent = 35),
                                ) {
                                    ElevatedCard(
                                        modifier = Modifier.clip(RoundedCornerShape(35)),
                                        shape = RoundedCornerShape(35),
                                        colors = CardDefaults.elevatedCardColors(
                                            containerColor = Color.LightGray,
                                        ),
                                    ) {
                                        Column(
                                            modifier = Modifier.padding(12.dp),
                                            horizontalAlignment = Alignment.Start,
                                        ) {
                                            Text(text = name, fontFamily = FontLXGWNeoXiHeiScreenFamily())
                                            Text(text = "日期: $yearMonth-$date", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                                            // The whole minutes are turned back into a Duration so
                                            // that the tooltip renders them through format().
                                            val duration = Duration.ofMinutes(value.toLong())
                                            Text(text = "时长: ${duration.format()}", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                                        }
                                    }
                                }
                            }

                            // Holds two bars per day, one from each series in declaration order.
                            GroupedVerticalBarPlot(
                                barWidth = 0.65F,
                                animationSpec = KoalaPlotTheme.animationSpec,
                            ) {
                                // Totals series: each day adds a bar from 0 to its total, reading
                                // index 0 of that day's minutes.
                                series(
                                    verticalSolidBar(chartColors[0]),
                                ) {
                                    shownDurationData.days.forEachIndexed { index, key ->
                                        val value = shownDurationData.minutes[index][0]
                                        item(key, 0, value) { _, _, _ ->
                                            Bar("总时长(分钟)", chartColors[0], key, value)
                                        }
                                    }
                                }
                                // Averages series: each day adds a bar from 0 to its average,
                                // reading index 1 of that day's minutes.
                                series(
                                    verticalSolidBar(chartColors[1]),
                                ) {
                                    shownDurationData.days.forEachIndexed { index, key ->
                                        val value = shownDurationData.minutes[index][1]
                                        item(key, 0, value) { _, _, _ ->
                                            Bar("平均时长(分钟)", chartColors[1], key, value)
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
     * Groups the data types of the duration chart; DurationContent fills Data and reads it back by
     * the same index as days.
     */
    object DurationContent {
        /**
         * One day's record count and its total and average whole minutes.
         */
        data class Counter(val count: Int, val totalMinutes: Int, val avgMinutes: Int)

        /**
         * The days of the month and, at the same index, their total and average minutes.
         */
        data class Data(val days: List<Int>, val minutes: List<List<Int>>)
    }
}
