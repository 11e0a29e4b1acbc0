/*
 * Runs loadExportRecords in its own suspending transaction on the operator's database and returns
 * the resulting list of record views.
 */
package view.account.record

import database.DatabaseOperator
import database.entity.AccountView
import database.entity.BonusRecordView
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

internal suspend fun DatabaseOperator.loadExportRecordsSuspended(
    transactionIsolation: Int? = null,
    account: AccountView,
): List<BonusRecordView> = suspendTransaction(database, transactionIsolation) {
    loadExportRecords(account = account)
}
