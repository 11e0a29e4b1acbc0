/*
 * Loads bonus records for one account within a time range, grouped by the year and month in which
 * each starts, and derives each month's total and average duration in minutes. invoke opens a
 * suspend transaction on the account's database and runs the query inside it. The rows are then
 * placed on a fixed twelve-month axis for the stats year and written to the data state. Months
 * without records get zero values.
 */
package view.account.stats

import androidx.compose.runtime.MutableState

import database.entity.AccountView
import database.entity.BonusRecords

import java.time.Instant
import java.time.Month
import java.time.YearMonth

import org.jetbrains.exposed.v1.core.sum
import org.jetbrains.exposed.v1.core.count
import org.jetbrains.exposed.v1.javatime.month
import org.jetbrains.exposed.v1.javatime.year
import org.jetbrains.exposed.v1.jdbc.select
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

import view.account.PageViewState

internal class DurationDataLoader(
	private val state: PageViewState,
	private val stats: YearMonthlyModeStats,
	private val startDateTime: Instant,
	private val endDateTime: Instant,
	private val dataDelegate: MutableState<YearMonthlyModeStats.DurationContent.Data?>
) {
	
	/**
	 * Pairs a grouped year-month with its counter so the rows can be keyed into a map by month.
	 */
	private data class DataRow(
		val yearMonth: YearMonth,
		val counter: YearMonthlyModeStats.DurationContent.Counter,
	)
	
	suspend operator fun invoke() {
		val accountState = state.accountState
		val account = accountState.account
		suspendTransaction(accountState.database.database) {
			loadDurations(account)
		}
	}
	
	private suspend fun loadDurations(account: AccountView) {
		val stYear = BonusRecords.startTime.year()
		val stMonth = BonusRecords.startTime.month()
		val totalDuration = BonusRecords.duration.sum()
		val idCount = BonusRecords.id.count()
		
		val durations = BonusRecords
			.select(
				idCount,
				stYear,
				stMonth,
				totalDuration,
			)
			.where { account.accountDateRangeFilter(startDateTime, endDateTime) }
			.groupBy(stYear, stMonth)
			.map { row ->
				val count = row[idCount]
				val year = row[stYear]
				val month = row[stMonth]
				// A null sum becomes 0 minutes. toMinutes truncates, so a total of 90 seconds
				// gives 1.
				val totalMinutes = row[totalDuration]?.toMinutes()?.toFloat() ?: 0f
				// The average is the total over the record count. For example, 120 minutes over 3
				// records gives 40. A count of zero gives 0.
				val avg = if (count > 0) totalMinutes / count else 0f
				DataRow(
					yearMonth = YearMonth.of(year, month),
					counter = YearMonthlyModeStats.DurationContent.Counter(
						totalMinutes = totalMinutes,
						avgMinutes = avg,
					)
				)
			}
		
		
		// Map stats
		val data = durations.associate { it.yearMonth to it.counter }
		val monthLabels = ArrayList<YearMonth>(durations.size)
		val dataPoints = ArrayList<List<Float>>(durations.size)
		// Walks all twelve months of stats.year, so only that year's months are looked up.
		Month.entries.forEach { month ->
			val ym = stats.year.atMonth(month)
			monthLabels.add(ym)
			val counter = data[ym]
			// Each point holds the total first and the average second, or 0 for both when the
			// month has no row.
			dataPoints.add(
				listOf(
					counter?.totalMinutes ?: 0f,
					counter?.avgMinutes ?: 0f
				)
			)
		}
		
		// The state is assigned only after both lists are complete.
		dataDelegate.value = YearMonthlyModeStats.DurationContent.Data(
			monthLabels = monthLabels,
			dataPoints = dataPoints
		)
	}
}
