/*
 * Declares a composable navigation drawer entry built from page state, the selected page, a shape
 * and a selection callback.
 */
package view.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

interface AccountViewPageSelector {
    @Composable
    fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    )
}
