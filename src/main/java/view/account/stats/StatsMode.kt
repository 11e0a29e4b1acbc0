/*
 * Base class for stats modes. Every composable slot renders nothing by default, so a subclass
 * overrides only the parts it shows.
 */
package view.account.stats

import androidx.compose.runtime.Composable
import view.account.PageViewState

abstract class StatsMode {
    @Composable
    open fun Icon(state: PageViewState) {
    }

    @Composable
    open fun Label(state: PageViewState) {
    }

    @Composable
    open fun TopBar(state: PageViewState) {
    }

    @Composable
    open fun BottomBar(state: PageViewState) {
    }

    @Composable
    open fun Content(state: PageViewState) {
    }
}
