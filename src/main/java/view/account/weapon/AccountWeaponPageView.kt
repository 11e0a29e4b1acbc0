package view.account.weapon

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_face
import org.jetbrains.compose.resources.painterResource
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * Stateless singleton: its composables read only the PageViewState they are given.
 */
object AccountWeaponPageView : SimpleAccountViewPageSelector {
    override val isMenuIconSupport: Boolean
        get() = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        val icon = Res.drawable.icon_face
        // Screen readers announce this description, since the icon itself shows no text.
        Icon(painter = painterResource(icon), contentDescription = "Weapons")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text(text = "武器库")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        WeaponList(state)
    }
}
