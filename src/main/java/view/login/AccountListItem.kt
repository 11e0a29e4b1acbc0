/*
 * Renders one account row of a lazy list as an outlined card. The index picks an AccountView from
 * items, the click handler is built from that account's id and the shared showItem flag, and the
 * card body goes to AccountItemContent with the transition scopes and callbacks.
 */
package view.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import database.entity.AccountView

/**
 * Implements a composable (LazyItemScope, Int) -> Unit, so an instance can serve as an item
 * content lambda, and every row shares one showItem state.
 */
class AccountListItem(
    private val items: List<AccountView>,
    private val showItem: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedContentScope: AnimatedContentScope,
    private val onSelect: (AccountView) -> Unit,
    private val onDelete: (AccountView) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope, index: Int) {
        with(lazyItem) {
            // Index must lie within items or the lookup throws; the AccountView becomes the
            // receiver, so id and this@with refer to it.
            with(items[index]) {
                // remember(id) keeps one click handler per account id across recompositions;
                // animateItem needs the outer LazyItemScope receiver.
                OutlinedCard(
                    onClick = remember(id) { AccountItemClick(id, showItem) },
                    Modifier.fillMaxWidth().animateItem(),
                ) {
                    AccountItemContent(
                        sharedTransitionScope,
                        id,
                        animatedContentScope,
                        this@with,
                        showItem,
                        onSelect,
                        onDelete
                    )
                }
            }
        }
    }
}
