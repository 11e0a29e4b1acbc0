/*
 * Inside a caller's transaction, fetches the account's records in the range without row locks and
 * counts them per day. It then fills data with days 1..maxDay and their counts.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.AccountView
import database.entity.BonusRecord
import java.time.Instant
import java.time.ZoneId
import kotlin.collections.eachCount
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

suspend fun JdbcTransaction.countDaysNested(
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
    val countGroup = DayGrouping(allRecords, zone).eachCount()
    val days = mutableListOf<Int>()
    val counts = mutableListOf<Int>()
    // A maxDay below 1 makes this range empty, so both lists come out empty and data still gets a
    // value.
    for (sequence in 1..maxDay) {
        days.add(sequence)
        counts.add(countGroup.getOrDefault(sequence, 0))
    }
    // data is set only after both lists are complete, so its readers never see a partial result.
    data.value = CountContentData(days, counts)
}
