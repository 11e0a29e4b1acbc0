/*
 * Shows the account-selection screen: a field for creating an account, a list of stored accounts
 * that can be picked or deleted, and a back button. LoginView owns the in-memory account list and
 * fills it from the database through readData, inside a LaunchedEffect keyed on a token object.
 * NewAccount inserts an Account row and then replaces the token, so the whole list is read again.
 * Deletion runs in a transaction on state.scope, and the entry leaves the local list only after
 * that transaction returns.
 */
package view.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.Account
import database.entity.AccountView
import database.entity.toView
import kotlinx.coroutines.launch
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.common.StopBonusButton

@Composable
fun LoginView(
    state: LoginState,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onSelect: (AccountView) -> Unit,
    onBackToWelcome: () -> Unit = {},
) {
    // A snapshot list, so adding or removing entries recomposes the AccountList that reads it.
    val accountList = remember { mutableStateListOf<AccountView>() }
    val inDeleting = remember { mutableStateOf(false) }

    // Assigning a fresh object re-triggers the account reload below
    val readDataState = remember { mutableStateOf(Any()) }

    // Runs on first composition and again each time onCreate stores a new Any(). If the key
    // changes during a load, the running effect is cancelled and restarted. Clearing first keeps a
    // reload from appending duplicates of accounts already shown.
    LaunchedEffect(readDataState.value) {
        accountList.clear()
        readData(state, accountList)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 200.dp).padding(bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // onCreate ignores the created AccountView and triggers a full reload instead of
            // inserting it locally.
            NewAccount(
                state,
                onCreate = {
                    readDataState.value = Any()
                }
            )
            AccountList(
                accountList,
                inDeleting.value,
                sharedTransitionScope,
                animatedContentScope,
                onDelete = { target ->
                    inDeleting.value = true

                    state.scope.launch {
                        try {
                            // The row is looked up by id inside the transaction. If it no longer
                            // exists, findById returns null and nothing is deleted, but the entry
                            // is still removed from the list below.
                            suspendTransaction(db = state.database.database, transactionIsolation = null) {
                                Account.findById(target.id)?.delete()
                            }
                            // Reached only if the transaction did not throw, so a failed delete
                            // leaves the entry visible. The finally block resets the flag in both
                            // cases.
                            accountList.remove(target)
                        } finally {
                            inDeleting.value = false
                        }
                    }
                },
                onSelect = onSelect
            )
        }

        IconButton(
            onClick = onBackToWelcome,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = {
                Icon(Icons.Default.ArrowBack, "Back to Welcome")
            }
        )
    }
}

/**
 * Renders each account as a selectable name with a per-row button. At most one row, the one whose
 * index is in showItem, shows the Delete icon instead of More.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun AccountList(
    accounts: List<AccountView>,
    inDeleting: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onDelete: (AccountView) -> Unit = {},
    onSelect: (AccountView) -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // null means no row is expanded. The Delete button resets it to null before calling
        // onDelete.
        val showItem = remember { mutableStateOf<Int?>(null) }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            itemsIndexed(accounts) { index, account ->
                with(sharedTransitionScope) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = { onSelect(account) }) {
                            Text(
                                account.name,
                                modifier = Modifier.sharedElement(
                                    rememberSharedContentState("account-${account.name}"),
                                    animatedContentScope
                                )
                            )
                        }
                        // Tapping More on row 2 sets showItem to 2. Row 2 then shows Delete, and
                        // any previously expanded row reverts to More.
                        if (showItem.value == index) {
                            IconButton(onClick = {
                                showItem.value = null
                                onDelete(account)
                            }) {
                                Icon(Icons.Default.Delete, "Delete")
                            }
                        } else {
                            IconButton(onClick = { showItem.value = index }) {
                                Icon(Icons.Default.MoreVert, "More")
                            }
                        }
                    }
                }
            }
        }
    }
}


@Composable
fun NewAccount(state: LoginState, onCreate: (AccountView) -> Unit = {}) {
    // True while an insert is running, which keeps the Create button disabled.
    val inSave = remember { mutableStateOf(false) }
    val nameValue = remember { mutableStateOf("") }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
            OutlinedTextField(
                value = nameValue.value,
                onValueChange = remember { { newValue: String -> nameValue.value = newValue } },
                label = { Text("Account name") },
                placeholder = { Text("Name") })

            StopBonusButton(
                {
                    inSave.value = true
                    state.scope.launch {
                        try {
                            // The name is captured once, so edits made during the transaction do
                            // not change what is saved.
                            val name = nameValue.value
                            val account = suspendTransaction(db = state.database.database, transactionIsolation = null) {
                                // The new row is converted inside the block, and that AccountView
                                // becomes the value returned by suspendTransaction.
                                Account.new { this.name = name }.toView()
                            }
                            // The field is cleared and onCreate called only after a successful
                            // insert. On an exception the text stays, and finally re-enables the
                            // button.
                            nameValue.value = ""
                            onCreate(account)
                        } finally {
                            inSave.value = false
                        }
                    }
                },
                enabled = nameValue.value.isNotBlank() && !inSave.value
            ) { Text("Create") }
        }
    }
}


/**
 * Appends every Account row, mapped to AccountView, to the given list in a single transaction. It
 * never clears the list itself, so callers clear it first, as LoginView does.
 */
private suspend fun readData(
    state: LoginState,
    accountList: SnapshotStateList<AccountView>
) {
    val database = state.database.database
    suspendTransaction(db = database, transactionIsolation = null) {
        // notForUpdate reads the rows without requesting row locks.
        accountList.addAll(
            Account.all().notForUpdate().map { it.toView() }
        )
    }
}
