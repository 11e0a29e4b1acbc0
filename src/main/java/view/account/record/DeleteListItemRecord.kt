/*
 * Deletes a bonus record from the database, starts a refresh of the page's record list in another
 * coroutine, and removes the record locally through onDelete.
 */
package view.account.record

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import database.entity.BonusRecordView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import view.account.PageViewState

internal suspend fun deleteListItemRecord(
    state: PageViewState,
    scope: CoroutineScope,
    onDelete: (BonusRecordView) -> Unit,
    record: BonusRecordView,
    deleteConfirmState: MutableState<Boolean>,
    onDeletingState: MutableState<Boolean>,
) {
    var deleteConfirm by deleteConfirmState
    var onDeleting by onDeletingState
    try {
        state.accountState.database
            .deleteBonusRecordSuspended(record = record)
        // launch returns at once, so onDelete runs before the refresh finishes; if the delete
        // throws, neither step runs.
        scope.launch {
            state.refreshRecordList()
        }
        onDelete(record)
    } finally {
        deleteConfirm = false
        onDeleting = false
    }
}
