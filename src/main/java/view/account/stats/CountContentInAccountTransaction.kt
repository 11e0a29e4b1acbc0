/*
 * Counts an account's bonus records per calendar month and writes a twelve-month series into
 * Compose state. The database groups the records whose start time falls in the given instant range
 * by year and month. Those rows become a map from YearMonth to count, and each month of stats.year
 * is looked up in that map. The month list and float counts are wrapped in CountContent.Data and
 * assigned to dataState inside the transaction.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.DatabaseOperator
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
import org.jetbrains.exposed.v1.jdbc.select
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

suspend fun countContentInAccountTransaction(
    databaseOperator: DatabaseOperator,
    transactionIsolation: Int?,
    account: AccountView,
    stats: YearMonthlyModeStats,
    startDateTime: Instant,
    endDateTime: Instant,
    dataState: MutableState<YearMonthlyModeStats.CountContent.Data?>
) {
    // Opens its own transaction on the operator's database with the isolation level passed in, so
    // the caller needs no open transaction.
    suspendTransaction(
        db = databaseOperator.database,
        transactionIsolation = transactionIsolation
    ) {
        // Prints each SQL statement run in this transaction to standard output.
        addLogger(StdOutSqlLogger)

        val idCount = BonusRecords.id.count()
        val stYear = BonusRecords.startTime.year()
        val stMonth = BonusRecords.startTime.month()

        // The between bounds are inclusive, and notForUpdate keeps this a plain read without row
        // locks.
        val query = BonusRecords.select(idCount, stYear, stMonth).where {
            (BonusRecords.account eq account.id) and
                    (BonusRecords.startTime.between(startDateTime, endDateTime))
        }.groupBy(stYear, stMonth).notForUpdate()

        // Grouping by year and month makes each YearMonth key unique, so associateBy loses no rows
        // here.
        query.map {
            DataRow(
                YearMonth.of(
                    it[stYear],
                    it[stMonth]
                ), it[idCount])
        }.associateBy(keySelector = {
            it.yearMonth
        }, valueTransform = {
            it.count
        }).let { dataGroup ->
            val months = ArrayList<YearMonth>()
            val counts = ArrayList<Float>()
            // Every month of the selected year gets an entry; months without records count as 0
            Month.entries.forEach {
                // For rows (2024-03, 5) and (2024-07, 2) with stats.year 2024, counts becomes 0,
                // 0, 5, 0, 0, 0, 2, 0, 0, 0, 0, 0; groups from any other year are never read.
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
            dataState.value = it
        }
    }
}
