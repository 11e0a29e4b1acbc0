/*
 * Deletes, within the receiver transaction, at most one bonus record row matching the record's id,
 * with the same body as deleteBonusRecordInTransaction.
 */
package view.account.record

import database.entity.BonusRecordView
import database.entity.BonusRecords
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.deleteWhere

internal fun JdbcTransaction.deleteBonusRecord(record: BonusRecordView) =
    BonusRecords.deleteWhere(limit = 1, op = DeleteRecordPredicate(record))
