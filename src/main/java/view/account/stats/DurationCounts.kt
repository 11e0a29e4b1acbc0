/*
 * Loads an account's bonus records that started in a time range, buckets them by local day of
 * month, and publishes the total and average minutes for each day to a Compose state.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.BonusRecords
import java.time.Instant
import java.time.ZoneId
import org.jetbrains.exposed.v1.core.and
import org.jetbrains.exposed.v1.core.between
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

internal fun JdbcTransaction.loadDurationCounts(
    account: AccountView,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    dataDelegate: MutableState<MonthDailyModeStats.DurationContent.Data>
) {
    val allRecords = BonusRecord.find {
        (BonusRecords.account eq account.id) and
                (BonusRecords.startTime.between(startDateTime, endDateTime))
    }
        .notForUpdate()

    val countGroup = allRecords.groupBy {
        // Only the day of month is kept, so records from different months with the same day number
        // merge.
        it.startTime.atZone(zone).toLocalDate().dayOfMonth
    }.mapValues { (_, bonuses) ->
        val count = bonuses.size
        // Durations are summed before truncating to whole minutes, so two 90-second records give
        // 3; reduce cannot fail because groupBy yields no empty group.
        val totalDurationMinutes = bonuses.map { it.duration }
            .reduce { acc, duration -> acc.plus(duration) }
            .toMinutes().toInt()

        val avgDurationMinutes = if (count > 0) {
            // Integer division truncates: 100 minutes over 3 records gives 33.
            totalDurationMinutes / count
        } else 0

        MonthDailyModeStats.DurationContent.Counter(count, totalDurationMinutes, avgDurationMinutes)
    }

    val days = mutableListOf<Int>()
    val minutes = mutableListOf<List<Int>>()

    for (day in 1..maxDay) {
        days += day
        val counter = countGroup[day]

        // Days without records get [0, 0], which keeps one entry per day from 1 to maxDay, aligned
        // with days.
        minutes += listOf(
            counter?.totalMinutes ?: 0,
            counter?.avgMinutes ?: 0
        )
    }

    dataDelegate.value = MonthDailyModeStats.DurationContent.Data(days, minutes)
}
