/*
 * Supplies deleteWhere with a condition that ignores its table argument and matches the
 * BonusRecords row by the record's id.
 */
package view.account.record

import database.entity.BonusRecordView
import database.entity.BonusRecords
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.eq

internal class DeleteRecordPredicate(private val record: BonusRecordView) : (BonusRecords) -> Op<Boolean> {
    override fun invoke(table: BonusRecords) = BonusRecords.id eq record.id
}
