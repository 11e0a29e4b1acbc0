/*
 * Deletes at most one bonus record row whose id equals the record's id, inside the caller's open
 * transaction, and returns the deleted-row count.
 */
package view.account.record

import database.entity.BonusRecordView
import database.entity.BonusRecords
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.deleteWhere

internal fun JdbcTransaction.deleteBonusRecordInTransaction(record: BonusRecordView) =
    BonusRecords.deleteWhere(limit = 1, op = DeleteRecordPredicate(record))
