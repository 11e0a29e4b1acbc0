/*
 * Renders one row of the lazy bonus-record list by passing the row's record and a removal callback
 * to ListItemRecord.
 */
package view.account.record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.BonusRecordView
import kotlinx.coroutines.CoroutineScope
import view.account.PageViewState

/**
 * Shows one bonus record row; deleting it removes the record from the list.
 */
@Composable
internal fun LazyItemScope.BonusRecordListItem(
    index: Int,
    items: List<BonusRecordView>,
    state: PageViewState,
    scope: CoroutineScope,
    recordList: SnapshotStateList<BonusRecordView>,
) {
    // index must lie within items, or the lookup throws.
    val record = items[index]
    // remember keeps one callback for this item across recompositions, bound to the recordList
    // seen on first composition.
    val onDelete = remember { RemoveRecordCallback(recordList) }
    ListItemRecord(state, scope, record, onDelete)
}
