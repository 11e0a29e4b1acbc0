/*
 * Queries one account's bonus records whose start falls in the given range, groups them by local
 * day of month, and writes the total and average minutes for each day into a Compose state.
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

internal fun JdbcTransaction.loadDurationCountsAlt(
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
        // Grouping keeps only the day number, so records from different months that share a day
        // fall together.
        it.startTime.atZone(zone).toLocalDate().dayOfMonth
    }.mapValues { (_, bonuses) ->
        val count = bonuses.size
        // Durations are added first and truncated to minutes once, so 90 s plus 90 s yields 3;
        // reduce is safe since no group produced by groupBy is empty.
        val totalDurationMinutes = bonuses.map { it.duration }
            .reduce { acc, duration -> acc.plus(duration) }
            .toMinutes().toInt()

        val avgDurationMinutes = if (count > 0) {
            // Truncating division: 100 minutes across 3 records yields 33.
            totalDurationMinutes / count
        } else 0

        MonthDailyModeStats.DurationContent.Counter(count, totalDurationMinutes, avgDurationMinutes)
    }

    val days = mutableListOf<Int>()
    val minutes = mutableListOf<List<Int>>()

    for (day in 1..maxDay) {
        days += day
        val counter = countGroup[day]

        // A day with no records gets [0, 0], so minutes keeps one pair per day from 1 to maxDay,
        // index-aligned with days.
        minutes += listOf(
            counter?.totalMinutes ?: 0,
            counter?.avgMinutes ?: 0
        )
    }

    dataDelegate.value = MonthDailyModeStats.DurationContent.Data(days, minutes)
}
