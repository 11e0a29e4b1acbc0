package view.account.weapon

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.AccountView
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState

class NewWeaponJob(
    private val state: PageViewState,
    private val scope: CoroutineScope,
    private val newName: String,
    private val creating: MutableState<Boolean>,
    private val createNewWeapon: MutableState<Boolean>,
    private val weaponList: SnapshotStateList<WeaponView>
) {
    private val onDismiss: () -> Unit = { createNewWeapon.value = false }

    private val onCreated: (WeaponView) -> Unit = { weaponList.add(it) }

    /**
     * Closes the dialog only after the transaction returns, so a failed insert keeps it open while
     * the error is shown.
     */
    suspend fun run() {
        try {
            val accountState = state.accountState
            val account = accountState.account
            val database = accountState.database.database
            // Create the weapon for the current account and show it in the list
            suspendTransaction(database, statement = weaponTransactionBlock(account, onCreated, newName))
            // The dialog closes only on success.
            onDismiss()
        } catch (e: Exception) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
            // coroutine and creating is reset without waiting.
            scope.launch { showNewWeaponError(state, e) }
        } finally {
            // Runs on success and failure alike.
            creating.value = false
        }
    }
}

/**
 * The statement [NewWeaponJob] runs: creates [newName] for [account] and hands it to [onCreated].
 */
fun weaponTransactionBlock(
    account: AccountView,
    onCreated: (WeaponView) -> Unit,
    newName: String,
): suspend JdbcTransaction.() -> Unit = {
    // The account is looked up again inside this transaction; a missing row makes
    // !! throw, which ends in the failure snackbar.
    createWeapon(account, newName, onCreated)
}

/**
 * Shows the failed creation and its error in the page's snackbar.
 */
suspend fun showNewWeaponError(state: PageViewState, e: Exception) {
    state.snackbarHostState.showSnackbar(
        "创建失败!\n$e",
        withDismissAction = true
    )
}
