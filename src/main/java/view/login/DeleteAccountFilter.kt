/*
 * Builds the condition matching the Accounts row whose id equals the target account's id.
 */
package view.login

import database.entity.AccountView
import database.entity.Accounts
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.eq

class DeleteAccountFilter(
    private val target: AccountView
) : (Accounts) -> Op<Boolean> {
    override fun invoke(accounts: Accounts): Op<Boolean> {
        return accounts.id eq target.id
    }
}
