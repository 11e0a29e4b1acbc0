/*
 * Queries an account's bonus records with the newest createTime first, eager-loads
 * BonusRecordAllProperty, and appends the mapped views to a Compose snapshot list.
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

/**
 * Loads account records in the same order used by the account-record list.
 */
internal fun JdbcTransaction.loadAccountRecords(
    account: AccountView,
    recordList: SnapshotStateList<BonusRecordView>,
) {
    // addAll appends rather than replaces, so entries already in recordList stay ahead of the
    // loaded ones; notForUpdate reads without a row-locking clause.
    recordList.addAll(
        BonusRecord
            .find(AccountBonusRecordsPredicate(account))
            .orderBy(BonusRecords.createTime to SortOrder.DESC)
            .with(BonusRecordAllProperty)
            .notForUpdate()
            .map { it.toView() }
    )
}
