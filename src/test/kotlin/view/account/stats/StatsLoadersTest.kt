/*
 * Checks the stats loaders and the record query against fixed snapshots in the Asia/Shanghai zone,
 * which the init block writes for each test instance. The expected numbers depend on which records
 * fall in each month in that zone, and on leaving out the second account's record.
 */
package view.account.stats

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.WindowState
import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import database.entity.toView
import java.time.Duration
import java.time.Month
import java.time.OffsetDateTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import view.AppState
import view.account.AccountState
import view.account.PageViewState
import view.account.home.accountSnapshotTransaction

class StatsLoadersTest {
    private val shanghai = ZoneId.of("Asia/Shanghai")
    private val operator = DatabaseOperator.open(kotlin.io.path.createTempDirectory("stats"))
    private val account = newAccount("a")
    private val state = PageViewState(AccountState(AppState(WindowState(), CoroutineScope(Job()), operator), operator, account))

    // In Shanghai: two records on 5 March, one at 00:30 on 20 March (19 March in UTC), one in April;
    // another account's record in March.
    init {
        runBlocking {
            record(account, "2024-03-05T10:00", 30)
            record(account, "2024-03-05T12:00", 91)
            record(account, "2024-03-20T00:30", 45)
            record(account, "2024-04-10T10:00", 20)
            record(newAccount("b"), "2024-03-05T11:00", 10)
        }
    }

    private fun newAccount(name: String): AccountView =
        transaction(operator.database) { Account.new { this.name = name }.toView() }

    /**
     * Appends +08:00 so each start string is read as Shanghai local time. The end passed on is
     * start plus length, so 10:00 for 30 minutes ends at 10:30.
     */
    private suspend fun record(account: AccountView, start: String, minutes: Long) {
        val time = OffsetDateTime.parse("$start+08:00").toInstant()
        val duration = Duration.ofMinutes(minutes)
        operator.accountSnapshotTransaction(account, time, time + duration, duration, 1u, "", null)
    }

    /**
     * The range runs from midnight on 1 March to 23:59 on 31 March in the given zone, not to
     * midnight on 1 April, so a record starting in March's last minute would fall outside it.
     */
    private fun march(zone: ZoneId) = YearMonth.of(2024, 3).let {
        it.atDay(1).atStartOfDay(zone).toInstant() to it.atEndOfMonth().atTime(23, 59).atZone(zone).toInstant()
    }

    @Test
    fun monthlyModeCountsAndDurationsPerMonth() = runBlocking {
        // One stats object serves both loaders below; its type is COUNT even while the duration
        // loader runs.
        val stats = YearMonthlyModeStats(YearMonthlyModeState(Year.of(2024), mutableStateOf(StatsType.COUNT)))
        val start = Year.of(2024).atDay(1).atStartOfDay(shanghai).toInstant()
        val end = Year.of(2025).atDay(1).atStartOfDay(shanghai).toInstant()
        val months = Month.entries.map { YearMonth.of(2024, it) }

        val count = mutableStateOf<YearMonthlyModeStats.CountContent.Data?>(null)
        countContentInAccountTransaction(operator, null, account, stats, start, end, count)
        // Month indexes start at zero. March (2) holds account a's three March records and April
        // (3) holds its one. Account b's March record is not counted, and every other month is 0.
        val counts = List(12) { mapOf(2 to 3f, 3 to 1f)[it] ?: 0f }
        assertEquals(YearMonthlyModeStats.CountContent.Data(months, counts), count.value)

        val duration = mutableStateOf<YearMonthlyModeStats.DurationContent.Data?>(null)
        DurationDataLoader(state, stats, start, end, duration)()
        // Each month holds two values: total minutes, then total divided by record count. March is
        // 30 + 91 + 45 = 166 and 166 / 3, April is 20 and 20 / 1, and empty months are 0 and 0.
        val minutes = List(12) { mapOf(2 to listOf(166f, 166f / 3), 3 to listOf(20f, 20f))[it] ?: listOf(0f, 0f) }
        assertEquals(YearMonthlyModeStats.DurationContent.Data(months, minutes), duration.value)
    }

    @Test
    fun queryRecordsTakesTheAccountsRecordsInTheRange() = runBlocking {
        val (start, end) = march(shanghai)
        // The results are sorted by time because the query's own order is not asserted. The April
        // record and account b's record must not appear.
        val records = state.queryRecords(start, end).sortedBy { it.time }
        assertEquals(listOf(30L, 91L, 45L), records.map { it.duration.toMinutes() })
        // Days are read in Shanghai, so the 00:30 record counts as the 20th.
        assertEquals(listOf(5, 5, 20), records.map { it.time.atZone(shanghai).dayOfMonth })
    }
}
