package view.account

import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * A page that is also its own drawer item: the item shows [menuLabel], and [menuIcon] when
 * [isMenuIconSupport], and selects this page on click.
 */
interface SimpleAccountViewPageSelector : AccountViewPage, AccountViewPageSelector {
    val isMenuIconSupport: Boolean
        get() = false

    @Composable
    fun menuIcon(state: PageViewState) {
    }

    @Composable
    fun menuLabel(state: PageViewState)

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        NavigationDrawerItem(
            label = { menuLabel(state) },
            selected = selected == this,
            onClick = { onSelect(this) },
            icon = if (isMenuIconSupport) ({ menuIcon(state) }) else null,
            shape = shape,
        )
    }
}
