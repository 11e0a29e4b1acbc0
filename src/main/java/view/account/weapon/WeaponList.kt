package view.account.weapon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import view.account.PageViewState
import view.common.StopBonusButton

/**
 * The account's weapons, loaded when the page is shown, with a dialog that creates new ones.
 */
@Composable
fun WeaponList(state: PageViewState) {
    val scope = rememberCoroutineScope()
    val weapons = remember { mutableStateListOf<WeaponView>() }
    // Ids deleted while the page is shown; their rows are hidden without reading the list again.
    val deleted = remember { mutableStateListOf<Long>() }
    val createNewWeapon = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        state.accountState.database.loadAccountWeaponsInTransaction(null, state.accountState.account, weapons)
    }

    val items = weapons.filterNot { it.id in deleted }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        StopBonusButton({ createNewWeapon.value = true }) { Text("新建武器") }
        LazyColumn {
            val content = WeaponItemContent(items, state, scope, deleted)
            items(items.size) { with(content) { invoke(it) } }
        }
    }

    if (createNewWeapon.value) {
        val name = remember { mutableStateOf("") }
        val creating = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { createNewWeapon.value = false },
            title = { Text("新建武器") },
            text = { OutlinedTextField(name.value, { name.value = it }, label = { Text("名称") }, singleLine = true) },
            confirmButton = {
                // Blank names cannot be created, and a second click waits for the running job.
                TextButton(
                    onClick = {
                        creating.value = true
                        scope.launch { NewWeaponJob(state, scope, name.value, creating, createNewWeapon, weapons).run() }
                    },
                    enabled = name.value.isNotBlank() && !creating.value
                ) { Text("创建") }
            },
            dismissButton = { TextButton({ createNewWeapon.value = false }) { Text("取消") } },
        )
    }
}

/**
 * One weapon row: its name and a delete action; [onDeleted] gets the weapon's id after the delete.
 */
@Composable
fun ListItemWeapon(state: PageViewState, scope: CoroutineScope, weapon: WeaponView, onDeleted: (Long) -> Unit) {
    ListItem(
        headlineContent = { Text(weapon.name) },
        trailingContent = {
            IconButton(onClick = {
                scope.launch {
                    state.accountState.database.deleteWeaponInTransaction(weapon)
                    onDeleted(weapon.id)
                }
            }) {
                Icon(Icons.Default.Delete, "Delete")
            }
        },
    )
}

/**
 * Hides a deleted weapon by adding its id to [deletedIds], the ids the page no longer shows.
 */
fun weaponListItemHandler(deletedIds: SnapshotStateList<Long>): (Long) -> Unit = { deletedIds.add(it) }
