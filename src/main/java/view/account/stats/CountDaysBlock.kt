/*
 * Reads the account's records in the time range and counts them per day. It publishes two parallel
 * lists through data: days 1..maxDay and each day's count.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.AccountView
import database.entity.BonusRecord
import java.time.Instant
import java.time.ZoneId
import kotlin.collections.eachCount
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

// Counts the records per day of month; days without records get 0.
suspend fun JdbcTransaction.countDays(
    account: AccountView,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    data: MutableState<CountContentData>
) {
    val allRecords = BonusRecord.find(
        AllRecordsQuery(account, startDateTime, endDateTime)
    ).notForUpdate()
    // eachCount maps each key to its number of records. Keys outside 1..maxDay are dropped below.
    val countGroup = DayGrouping(allRecords, zone).eachCount()
    val days = mutableListOf<Int>()
    val counts = mutableListOf<Int>()
    for (sequence in 1..maxDay) {
        days.add(sequence)
        // For example, maxDay 3 with records on days 1, 1 and 3 gives counts [2, 0, 1].
        counts.add(countGroup.getOrDefault(sequence, 0))
    }
    data.value = CountContentData(days, counts)
}
