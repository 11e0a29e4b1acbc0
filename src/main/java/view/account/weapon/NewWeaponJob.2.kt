package view.account.weapon

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.Account
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.toView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
    suspend fun run() {
        try {
            val account = state.accountState.account
            suspendTransaction(
                db = state.accountState.database.database,
                transactionIsolation = null
            ) {
                // Create the weapon for the current account and show it in the list
                Weapon.new {
                    // The account is looked up again inside this transaction; a missing row makes
                    // !! throw, which ends in the failure snackbar.
                    this@new.account = Account.findById(account.id)!!
                    name = newName
                }.toView().let { weaponList.add(it) }
            }
            // The dialog closes only on success.
            createNewWeapon.value = false
        } catch (e: Exception) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
            // coroutine and creating is reset without waiting.
            scope.launch {
                state.snackbarHostState.showSnackbar(
                    "创建失败!\n$e",
                    withDismissAction = true
                )
            }
        } finally {
            // Runs on success and failure alike.
            creating.value = false
        }
    }
}
