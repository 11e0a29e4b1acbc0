/*
 * Holds fixed Compose content lambdas for the about page, each drawing one caption or icon.
 * Because they are fields of an object, callers pass the same lambda instance on every
 * recomposition. The ones with a RowScope receiver fit Row-based slots such as a Material3
 * Button's content, and the plain one fits an icon slot.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back
import common.FontLXGWNeoXiHeiScreenFamily

// Shared composable lambdas used by the about page.
internal object ComposableSingletonsAboutPage {
  internal val systemPropertiesText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "系统属性",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  /**
   * The arrow is drawn from a painter only, so contentDescription is the text screen readers
   * announce for it.
   */
  internal val backIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_arrow_back), contentDescription = "返回")
      }

  internal val closeText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "关闭",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  internal val environmentVariablesText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "系统变量",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }
}
