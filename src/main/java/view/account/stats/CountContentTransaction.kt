/*
 * Does the same monthly counting as countContentInAccountTransaction, but as an extension on a
 * JdbcTransaction the caller has already opened, so the caller handles isolation and commit.
 * Records in the instant range are grouped by start year and month and keyed by YearMonth. They
 * are then expanded to all twelve months of stats.year as float counts for CountContent.Data.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.AccountView
import database.entity.BonusRecords
import java.time.Instant
import java.time.Month
import java.time.YearMonth
import org.jetbrains.exposed.v1.core.StdOutSqlLogger
import org.jetbrains.exposed.v1.core.and
import org.jetbrains.exposed.v1.core.between
import org.jetbrains.exposed.v1.core.count
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.javatime.month
import org.jetbrains.exposed.v1.javatime.year
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.select

suspend fun JdbcTransaction.countContentTransaction(
    account: AccountView,
    stats: YearMonthlyModeStats,
    startDateTime: Instant,
    endDateTime: Instant,
    dataState: MutableState<YearMonthlyModeStats.CountContent.Data>
) {
    // The logger is attached to the caller's transaction, so any later statements in that same
    // transaction are printed too.
    addLogger(StdOutSqlLogger)
    val idCount = BonusRecords.id.count()
    val stYear = BonusRecords.startTime.year()
    val stMonth = BonusRecords.startTime.month()
    val query = BonusRecords.select(idCount, stYear, stMonth).where {
        (BonusRecords.account eq account.id) and
                (BonusRecords.startTime.between(startDateTime, endDateTime))
    }.groupBy(stYear, stMonth).notForUpdate()
    // Each grouped row becomes a DataRow holding its YearMonth and count, and the map lookup below
    // relies on that YearMonth.
    query.map {
        DataRow(
            YearMonth.of(
                it[stYear],
                it[stMonth]
            ), it[idCount])
    }.associateBy(
        keySelector = {
            it.yearMonth
        },
        valueTransform = {
            it.count
        }
    ).let { dataGroup ->
        val months = ArrayList<YearMonth>()
        val counts = ArrayList<Float>()
        // Every month of the selected year gets an entry; months without records count as 0
        Month.entries.forEach {
            // A month with no grouped row takes the 0L default, so the series keeps twelve entries
            // in calendar order.
            stats.year.atMonth(it).apply {
                months.add(this)
                counts.add(
                    (dataGroup.getOrDefault(
                        this,
                        0L
                    ).toFloat())
                )
            }
        }
        Pair(
            first = months,
            second = counts
        )
    }.let {
        YearMonthlyModeStats.CountContent.Data(
            xAxisData = it.first,
            seriesData = it.second
        )
    }.let {
        // Unlike the nullable state in the other variant, this state is declared non-null and
        // receives the twelve-entry Data built above.
        dataState.value = it
    }
}
