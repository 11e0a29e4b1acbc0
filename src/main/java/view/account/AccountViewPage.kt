package view.account

import androidx.compose.runtime.Composable
import view.common.StopBonusButtonDefaults

interface AccountViewPage {
    @Composable
    fun rightView(state: PageViewState)
}

/**
 * Always passes StopBonusButtonDefaults.Shape, so callers supply only state, selection and
 * callback.
 */
@Composable
fun AccountViewPageSelector.navigationDrawerItem(
    state: PageViewState,
    selected: AccountViewPage?,
    onSelect: (AccountViewPage?) -> Unit,
) = navigationDrawerItem(state, selected, StopBonusButtonDefaults.Shape, onSelect)
