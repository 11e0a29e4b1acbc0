/*
 * Runs the same query and append as loadAccountRecords: the account's records, newest createTime
 * first, mapped to views and added to recordList within the receiver transaction.
 */
package view.account.record

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.BonusRecordView
import database.entity.BonusRecords
import database.entity.toView
import org.jetbrains.exposed.v1.core.SortOrder
import org.jetbrains.exposed.v1.dao.with
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

internal fun JdbcTransaction.loadAccountRecordsRetry(account: AccountView, recordList: SnapshotStateList<BonusRecordView>) {
    // The full result is mapped before addAll, so a failing query leaves recordList unchanged.
    recordList.addAll(
        BonusRecord
            .find(AccountBonusRecordsPredicate(account))
            .orderBy(BonusRecords.createTime to SortOrder.DESC)
            .with(BonusRecordAllProperty)
            .notForUpdate()
            .map { it.toView() }
    )
}
