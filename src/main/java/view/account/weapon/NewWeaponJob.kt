package view.account.weapon

import androidx.compose.runtime.MutableState
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState

class NewWeaponJob(
    private val state: PageViewState,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onCreated: (WeaponView) -> Unit,
    private val newName: String,
    private val creating: MutableState<Boolean>,
) {
    /**
     * Closes the dialog only after the transaction returns, so a failed insert keeps it open while
     * the error is shown.
     */
    suspend fun run() {
        try {
            val accountState = state.accountState
            val account = accountState.account
            val database = accountState.database.database
            database.suspendTransaction(block = weaponTransactionBlock(account, onCreated, newName))
            onDismiss()
        } catch (e: Exception) {
            scope.launch { showNewWeaponError(state, e) }
        } finally {
            creating.value = false
        }
    }
}
