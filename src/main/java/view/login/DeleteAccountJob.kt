/*
 * Deletes one account from the database and the shown list, then clears the deleting flag.
 */
package view.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.AccountView
import database.entity.Accounts
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.exposed.v1.jdbc.deleteWhere

class DeleteAccountJob(
    private val state: LoginState,
    private val accountList: SnapshotStateList<AccountView>,
    private val target: AccountView,
    private val inDeleting: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            state.database.inSuspendedTransaction {
                // The limit of 1 deletes at most one matching row, and the returned row count is
                // ignored.
                Accounts.deleteWhere(1, DeleteAccountFilter(target))
                accountList.remove(target)
            }
        } finally {
            // Runs even when the block throws or is cancelled, so the deleting flag is reset
            // either way.
            inDeleting.value = false
        }
    }
}
