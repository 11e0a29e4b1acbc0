/*
 * Lays out one account row: the selectable name sits at the left, and a delete button appears at
 * the right while showItem is true. The name is wrapped in shared bounds inside the caller's
 * transition scopes. A delete click hides the button before the account is handed to onDelete.
 */
package view.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.AccountView

/**
 * One account card's row: the name selects the account, and the delete button shows once the card was clicked.
 */
@Composable
fun AccountItemContent(
    sharedTransitionScope: SharedTransitionScope,
    id: Long,
    animatedContentScope: AnimatedContentScope,
    account: AccountView,
    showItem: MutableState<Boolean>,
    onSelect: (AccountView) -> Unit,
    onDelete: (AccountView) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // with brings sharedBounds and rememberSharedContentState into reach; they are members of
        // SharedTransitionScope.
        with(sharedTransitionScope) {
            TextButton(onClick = { onSelect(account) }) {
                // Same key as the account screen's title in App, so the name moves into its top bar.
                Text(
                    account.name,
                    modifier = Modifier.sharedBounds(rememberSharedContentState("title-$id"), animatedContentScope)
                )
            }
        }
        // Nothing is drawn here while showItem is false, so SpaceBetween leaves the name alone in
        // the row.
        if (showItem.value) {
            // The flag is cleared first, so the button is hidden even if onDelete leaves this row
            // in place.
            IconButton(onClick = {
                showItem.value = false
                onDelete(account)
            }) {
                Icon(Icons.Default.Delete, "Delete")
            }
        }
    }
}
