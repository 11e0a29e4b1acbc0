/*
 * Deletes one account row in an Exposed suspend transaction and removes it from the list,
 * returning the removal result.
 */
package view.login

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.DatabaseOperator
import database.entity.AccountView
import database.entity.Accounts
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.exposed.v1.jdbc.deleteWhere
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

class DeleteAccountScope(
    private val databaseOperator: DatabaseOperator,
    private val transactionIsolation: Int?,
    private val accountList: SnapshotStateList<AccountView>,
    private val target: AccountView
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope) =
        suspendTransaction(databaseOperator.database, transactionIsolation) {
            Accounts.deleteWhere(1, DeleteAccountFilter(target))
            // As the block's last expression, this yields true only if target was in the list; no
            // flag is reset here and failures reach the caller.
            accountList.remove(target)
        }
}
