package view.account.record

import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.BonusRecordView
import database.entity.BonusRecords
import database.entity.toView
import org.jetbrains.exposed.v1.core.SortOrder
import org.jetbrains.exposed.v1.dao.with
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

/**
 * Loads export records without mutating the visible account-record list.
 */
internal fun JdbcTransaction.loadExportRecords(
    account: AccountView,
): List<BonusRecordView> = BonusRecord
    .find(ExportAccountRecordsPredicate(account))
    .orderBy(
        BonusRecords.startTime to SortOrder.ASC,
        BonusRecords.id to SortOrder.ASC,
    )
    .with(ExportBonusRecordProperty)
    .notForUpdate()
    .map { it.toView() }
