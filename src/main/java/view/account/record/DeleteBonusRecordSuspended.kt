/*
 * Runs deleteBonusRecord in a new suspending transaction on the operator's database, with an
 * optional isolation level passed through unchanged.
 */
package view.account.record

import database.DatabaseOperator
import database.entity.BonusRecordView
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

internal suspend fun DatabaseOperator.deleteBonusRecordSuspended(
    transactionIsolation: Int? = null,
    record: BonusRecordView,
) = suspendTransaction(database, transactionIsolation) {
    deleteBonusRecord(record)
}
