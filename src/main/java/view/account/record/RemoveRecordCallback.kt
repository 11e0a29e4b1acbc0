package view.account.record

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.BonusRecordView

/**
 * Stable callback that removes one record from the mutable list without recreating the callback per row.
 */
internal class RemoveRecordCallback(
    private val recordList: SnapshotStateList<BonusRecordView>,
) : (BonusRecordView) -> Unit {
    override fun invoke(record: BonusRecordView) {
        // Removes the first element equal to the record; nothing happens when it is absent.
        recordList.remove(record)
    }
}
