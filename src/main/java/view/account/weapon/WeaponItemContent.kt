/*
 * Renders one row of a lazy weapon list by passing the weapon at the given index, the page state,
 * the scope and a deletion handler built from the shared deletedIds list to ListItemWeapon.
 */
package view.account.weapon

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import view.account.PageViewState

class WeaponItemContent(
    private val items: List<WeaponView>,
    private val state: PageViewState,
    private val scope: CoroutineScope,
    private val deletedIds: SnapshotStateList<Long>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie inside items, since an index out of range throws when the list is
        // read.
        val weapon = items[index]
        // Keyed on deletedIds, so recomposition reuses one handler unless a different list
        // instance is passed.
        val onDeleted = remember<(Long) -> Unit>(deletedIds) {
            weaponListItemHandler(deletedIds)
        }

        ListItemWeapon(state, scope, weapon, onDeleted)
    }
}
