package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import database.entity.AccountView
import java.time.Instant
import java.time.ZoneId
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

/**
 * The transaction body that puts the per-day total and average minutes of days 1..[maxDay] into
 * [dataState], as [loadDurationCounts] works them out.
 */
fun durationTransaction(
    account: AccountView,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    dataState: MutableState<DurationContentData?>
): suspend JdbcTransaction.() -> Unit = {
    val counts = mutableStateOf(MonthDailyModeStats.DurationContent.Data(emptyList(), emptyList()))
    loadDurationCounts(account, maxDay, startDateTime, endDateTime, zone, counts)
    dataState.value = DurationContentData(counts.value.days, counts.value.minutes)
}
