/*
 * Lays out one account's screen: a scaffold with a snackbar host, a fixed 240dp drawer listing
 * four pages, and the selected page beside it. One PageViewState, rebuilt only when the account
 * state changes, is shared by all pages and by the snackbar host.
 */
package view.account

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import view.account.home.AccountHomeView
import view.account.record.BonusRecordPageView
import view.account.stats.StatsPageView
import view.account.weapon.AccountWeaponPageView

/**
 * The account screen: a drawer with the account's pages beside the selected one.
 */
@Composable
fun AccountHome(state: AccountState) {
    val pageViewState = remember(state) { PageViewState(state) }
    // No page is selected at first, so the content area stays empty until a drawer item is
    // clicked.
    var selected by remember { mutableStateOf<AccountViewPage?>(null) }
    Scaffold(snackbarHost = { SnackbarHost(pageViewState.snackbarHostState) }) { padding ->
        PermanentNavigationDrawer(
            drawerContent = {
                PermanentDrawerSheet(Modifier.width(240.dp)) {
                    // Each page draws its own drawer item and reports a click through the
                    // callback.
                    listOf(AccountHomeView, BonusRecordPageView, StatsPageView, AccountWeaponPageView).forEach {
                        it.navigationDrawerItem(pageViewState, selected) { page -> selected = page }
                    }
                }
            },
            modifier = Modifier.padding(padding),
        ) {
            selected?.rightView(pageViewState)
        }
    }
}
