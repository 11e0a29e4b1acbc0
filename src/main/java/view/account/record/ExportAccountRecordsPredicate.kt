/*
 * Builds a condition that selects bonus records whose account column equals the account's id, the
 * same test as AccountBonusRecordsPredicate.
 */
package view.account.record

import database.entity.AccountView
import database.entity.BonusRecords
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.eq

internal class ExportAccountRecordsPredicate(
    private val account: AccountView,
) : () -> Op<Boolean> {
    override fun invoke() = BonusRecords.account eq account.id
}
