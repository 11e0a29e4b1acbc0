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
internal object `ComposableSingletons$WelcomePageKt` {
  /**
   * At 24.sp this label is larger than labels that inherit their size; sp follows the user's font
   * scale.
   */
  internal val `lambda$-2006088178`: @Composable RowScope.() -> Unit =
      {
        val family = FontLXGWNeoXiHeiScreenFamily()
        Text(
            text = "进入",
            fontSize = 24.sp,
            fontFamily = family,
        )
      }

  internal val `lambda$1620468197`: @Composable RowScope.() -> Unit =
      {
        val family = FontLXGWNeoXiHeiScreenFamily()
        Text(
            text = "配置",
            fontSize = 24.sp,
            fontFamily = family,
        )
      }

  /**
   * This icon has no visible label, so contentDescription is what screen readers announce.
   */
  internal val `lambda$593927250`: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_info), contentDescription = "关于")
      }
}
