/*
 * Describes the overall statistics page as an account view page. It gives the menu a star icon and
 * the label "统计", and shows MainStatsPageView in the right-hand area. Each composable receives the
 * same PageViewState and passes it on unchanged, so the stats content works on the state object
 * the menu entry is given.
 */
package view.account.stats

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_kid_star
import org.jetbrains.compose.resources.painterResource
import view.account.AccountViewPage
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * 整体统计
 *
 */
object StatsPageView : SimpleAccountViewPageSelector {
    /**
     * Set to true, signalling that this page supplies an icon for its menu entry through menuIcon.
     */
    override val isMenuIconSupport: Boolean = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        Icon(
            painter = painterResource(Res.drawable.icon_kid_star),
            contentDescription = "icon_star",
        )
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text("统计")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        // All of the page's statistics content lives in MainStatsPageView; this override only
        // forwards the state to it.
        MainStatsPageView(state)
    }

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        // Only delegates to the interface's default implementation, so this page's drawer entry
        // looks and behaves like the default one.
        super.navigationDrawerItem(state, selected, shape, onSelect)
    }
}
