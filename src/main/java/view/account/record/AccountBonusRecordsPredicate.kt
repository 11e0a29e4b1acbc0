/*
 * Builds, on each call, an Exposed condition that matches bonus records whose account column
 * equals the given account's id.
 */
package view.account.record

import database.entity.AccountView
import database.entity.BonusRecords
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.eq

internal class AccountBonusRecordsPredicate(
    private val account: AccountView,
) : () -> Op<Boolean> {
    override fun invoke() = BonusRecords.account eq account.id
}
