/*
 * Supplies the Home entry for an account view's navigation drawer and the content shown on the
 * right once it is selected. navigationDrawerItem draws a row holding a Home item that toggles
 * selection through onSelect, and the selected AccountHomePage's rightView renders AccountHome
 * with the shared PageViewState. A second item with the same icon sits beside it but reacts to
 * neither clicks nor hover.
 */
package view.account.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home

import org.jetbrains.compose.resources.painterResource

import view.account.AccountViewPage
import view.account.AccountViewPageSelector
import view.account.PageViewState

/**
 * 主页面的导航项与右侧视图。
 */
object AccountHomeView : AccountViewPageSelector {
    // home item
    private data object AccountHomePage : AccountViewPage {
        /**
         * As a data object it has a single instance, so the check selected == AccountHomePage
         * picks out Home.
         */
        @Composable
        override fun rightView(state: PageViewState) {
            AccountHome(state)
        }
    }

    /**
     * state is not read here, and both drawer items call this, so they show the same icon.
     */
    @Composable
    private fun menuIcon(state: PageViewState) {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "Home icon"
        )
    }

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A click while Home is selected passes null, which clears the selection: if selected
            // is AccountHomePage, onSelect(null) is called; for any other value,
            // onSelect(AccountHomePage) is called. The click lambda is remembered per onSelect and
            // selected pair, so it is rebuilt whenever either changes.
            NavigationDrawerItem(
                label = { Text("Home") },
                selected = selected == AccountHomePage,
                onClick = remember(onSelect, selected) {
                    { onSelect(if (AccountHomePage == selected) null else AccountHomePage) }
                },
                modifier = Modifier.fillMaxWidth(0.5f),
                icon = { menuIcon(state) },
                shape = shape
            )

            // Remembered so the same source is kept across recompositions; hoverable is given
            // enabled = false, so no hover is tracked.
            val interactionSource = remember { MutableInteractionSource() }
            // Disabled, non-interactive second item
            NavigationDrawerItem(
                label = {},
                selected = false,
                onClick = {},
                modifier = Modifier.clickable(enabled = false) {}
                    .hoverable(interactionSource, enabled = false),
                icon = { menuIcon(state) },
                shape = shape
            )
        }
    }
}
