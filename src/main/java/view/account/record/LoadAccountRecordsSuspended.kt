/*
 * Opens a suspending transaction on the operator's database, optionally at a given isolation
 * level, and fills recordList through loadAccountRecords inside it.
 */
package view.account.record

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.DatabaseOperator
import database.entity.AccountView
import database.entity.BonusRecordView
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

internal suspend fun DatabaseOperator.loadAccountRecordsSuspended(
    transactionIsolation: Int? = null,
    account: AccountView,
    recordList: SnapshotStateList<BonusRecordView>,
) = suspendTransaction(database, transactionIsolation) {
    // Filling happens inside the transaction, so records are appended only after the query
    // succeeds.
    loadAccountRecords(account = account, recordList = recordList)
}
