package view.account

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateListOf
import database.entity.BonusRecord
import database.entity.BonusRecordView
import java.time.Duration
import java.time.Instant
import view.account.record.loadAccountRecordsSuspended
import view.account.stats.AllRecordsQuery

/**
 * A record's start time and duration, which the daily statistics group by day.
 */
data class RecordTime(val time: Instant, val duration: Duration)

/**
 * What the pages of one account screen share: the account, its messages and its record list.
 */
class PageViewState(val accountState: AccountState) {
    val snackbarHostState = SnackbarHostState()

    /**
     * The account's records, newest first, as the record page shows them.
     */
    val recordList = mutableStateListOf<BonusRecordView>()

    /**
     * Reads the account's records again and replaces [recordList] with them.
     */
    suspend fun refreshRecordList() {
        val records = mutableStateListOf<BonusRecordView>()
        accountState.database.loadAccountRecordsSuspended(account = accountState.account, recordList = records)
        recordList.clear()
        recordList.addAll(records)
    }

    /**
     * The account's records whose start lies in [start]..[end], both ends included.
     */
    suspend fun queryRecords(start: Instant, end: Instant): List<RecordTime> =
        accountState.inAccountTransaction { account ->
            BonusRecord.find(AllRecordsQuery(account, start, end)).notForUpdate()
                .map { RecordTime(it.startTime, it.duration) }
        }
}
