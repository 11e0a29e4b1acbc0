/*
 * Bundles an account with the app state and database operator, and runs suspending Exposed
 * transactions on that operator's database, handing the stored account to each block.
 */
package view.account

import database.DatabaseOperator
import database.entity.AccountView
import kotlinx.coroutines.withContext
import org.jetbrains.exposed.v1.core.Transaction
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.AppState
import kotlin.coroutines.CoroutineContext

class AccountState(
    val appState: AppState,
    val database: DatabaseOperator,
    val account: AccountView,
) {
    /**
     * Runs [block] in database transaction with given context and transactionIsolation.
     * Returns value execution of [block] then completes transaction
     */
    suspend inline fun <T> inAccountTransaction(
        context: CoroutineContext? = null,
        transactionIsolation: Int? = null,
        crossinline block: suspend Transaction.(account: AccountView) -> T,
    ): T {
        // A null context skips withContext, so the transaction runs on the caller's coroutine
        // context.
        return if (context == null)
            suspendTransaction(database.database, transactionIsolation) {
                block(account)
            }
        else withContext(context) {
            // This is the same call as the branch above, but it starts only after switching to the
            // given context.
            suspendTransaction(database.database, transactionIsolation) {
                block(account)
            }
        }
    }
}
