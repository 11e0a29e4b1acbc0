/*
 * Renders one record as a list row. Its times go through a formatter kept per zone, and its
 * duration goes through Duration.format. Two remembered flags drive the trailing area:
 * deleteConfirmState switches between the bin and the confirm and cancel pair, and onDeletingState
 * disables that pair while deleteListItemRecord runs in the given scope. That function receives
 * both flags and onDelete.
 */
package view.account.record

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import config.localAppConfig
import database.entity.BonusRecordView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import view.account.PageViewState

/**
 * One record row: start and end in the configured zone, duration, score, weapons and remark. Deleting
 * takes two clicks: the bin arms the row, then 确认删除 deletes the record (or the cross disarms it).
 */
@Composable
internal fun ListItemRecord(
    state: PageViewState,
    scope: CoroutineScope,
    record: BonusRecordView,
    onDelete: (BonusRecordView) -> Unit,
) {
    val zoneId = localAppConfig.current.zoneId
    // Rebuilt only when the configured zone changes, so a zone switch reformats the row without a
    // new formatter on every recomposition.
    val times = remember(zoneId) { recordTimeFormatter(zoneId) }
    val deleteConfirmState = remember { mutableStateOf(false) }
    // Both flags are handed to deleteListItemRecord; this composable never clears onDeletingState
    // itself.
    val onDeletingState = remember { mutableStateOf(false) }
    ListItem(
        headlineContent = { Text("${times.format(record.startTime)} ~ ${times.format(record.endTime)}") },
        supportingContent = {
            Column {
                Text(
                    "时长: ${record.duration.format()}  评分: ${record.score}  " +
                        "道具: ${record.weapons.joinToString("、") { it.name }}"
                )
                // Rows without a remark show no empty text line.
                if (record.remark.isNotEmpty()) Text(record.remark)
            }
        },
        trailingContent = {
            if (deleteConfirmState.value) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Set before launching, so a second click cannot start another delete.
                    TextButton(
                        onClick = {
                            onDeletingState.value = true
                            scope.launch {
                                deleteListItemRecord(state, scope, onDelete, record, deleteConfirmState, onDeletingState)
                            }
                        },
                        enabled = !onDeletingState.value,
                    ) { Text("确认删除") }
                    // Cancel is disabled as well while deleting, so the row cannot be disarmed
                    // during a running delete.
                    IconButton(onClick = { deleteConfirmState.value = false }, enabled = !onDeletingState.value) {
                        Icon(Icons.Default.Clear, "Cancel")
                    }
                }
            } else {
                // Only arms the row; nothing is deleted until 确认删除 is clicked.
                IconButton(onClick = { deleteConfirmState.value = true }) {
                    Icon(Icons.Default.Delete, "Delete")
                }
            }
        },
    )
}
