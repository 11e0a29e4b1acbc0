/*
 * Holds the welcome page's two main button captions and its about icon as reusable Compose
 * lambdas, kept in an object so each keeps one instance across recompositions. The captions set
 * their size explicitly at 24.sp, whereas the captions on the other pages leave the size to the
 * surrounding text style.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_info
import common.FontLXGWNeoXiHeiScreenFamily

// Shared composable lambdas used by the welcome page.
internal object ComposableSingletonsWelcomePage {
  internal val enterText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "进入",
            fontSize = 24.sp,
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  internal val configText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "配置",
            fontSize = 24.sp,
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  /**
   * contentDescription is the only text this icon carries, so it is what screen readers announce
   * for it.
   */
  internal val infoIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_info), contentDescription = "关于")
      }
}
