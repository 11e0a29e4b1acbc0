/*
 * Sums the account's bonus-record durations per calendar month of start time within the given
 * instant range, then lays them out as twelve month entries for the receiver's year and publishes
 * them through the supplied state. The query yields a map from year-month to total and average
 * minutes, which the loop turns into parallel axis and value lists.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.BonusRecords
import java.time.Instant
import java.time.Month
import java.time.YearMonth
import org.jetbrains.exposed.v1.core.and
import org.jetbrains.exposed.v1.core.between
import org.jetbrains.exposed.v1.core.count
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.core.sum
import org.jetbrains.exposed.v1.javatime.month
import org.jetbrains.exposed.v1.javatime.year
import org.jetbrains.exposed.v1.jdbc.select
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState
import view.account.stats.YearMonthlyModeStats.DurationContent

/**
 * Pairs a month key with its counter so the query rows can be turned into a map keyed by
 * YearMonth.
 */
private data class DurationRow(
    val yearMonth: YearMonth,
    val counter: DurationContent.Counter,
)

internal suspend fun YearMonthlyModeStats.durationContent(
    state: PageViewState,
    startDateTime: Instant,
    endDateTime: Instant,
    dataDelegate: MutableState<DurationContent.Data>,
) {

    val account = state.accountState.account
    suspendTransaction(state.accountState.database.database) {
        val year = BonusRecords.startTime.year()
        val month = BonusRecords.startTime.month()
        val duration = BonusRecords.duration.sum()
        val id = BonusRecords.id.count()
        // Each result row is one year-month group with its record count and summed duration;
        // months with no records produce no row.
        val rawData = BonusRecords
            .select(id, year, month, duration)
            .where {
                (BonusRecords.account eq account.id) and
                        BonusRecords.startTime.between(startDateTime, endDateTime)
            }
            .groupBy(year, month)
            .map { row ->
                val count = row[id]
                // A null sum becomes 0, and toMinutes drops leftover seconds, so a 90-second total
                // gives 1 minute.
                val totalMinutes = row[duration]?.toMinutes()?.toFloat() ?: 0f
                // For example, 120 total minutes over 3 records gives an average of 40.
                val avgMinutes = if (count > 0) totalMinutes / count else 0f
                DurationRow(
                    YearMonth.of(row[year], row[month]),
                    DurationContent.Counter(totalMinutes, avgMinutes)
                )
            }
            .associate { it.yearMonth to it.counter }
        val xAxisData = mutableListOf<YearMonth>()
        val data = mutableListOf<List<Float>>()
        // One entry per month of the year; months without records get zeros
        for (monthItem in Month.entries) {
            // Only months of the receiver's year are looked up, so groups from other years in the
            // range never reach the output.
            val yearMonth = this@durationContent.year.atMonth(monthItem)
            xAxisData.add(yearMonth)
            data.add(rawData[yearMonth]?.let {
                // Inner list order is total then average, index-aligned with xAxisData.
                listOf(
                    it.totalMinutes,
                    it.avgMinutes
                )
            } ?: listOf(0f, 0f))
        }
        // The value is assigned once after the loop, so anything reading this state gets the
        // finished lists rather than a partial set.
        dataDelegate.value = DurationContent.Data(xAxisData, data)
    }

}
