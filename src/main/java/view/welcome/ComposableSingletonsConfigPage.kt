/*
 * Provides fixed Compose lambdas for the config page: button captions, directory and time-zone
 * labels, an error title, and icons for opening the data, config and log directories. As object
 * fields they keep one instance across recompositions, so the slots receiving them get an
 * unchanged value. Captions and the title set the custom font explicitly. The four field labels
 * pass no font family and take whatever text style the surrounding slot supplies.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home
import common.FontLXGWNeoXiHeiScreenFamily

// Shared composable lambdas used by the config page.
internal object ComposableSingletonsConfigPage {
  internal val confirmText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  /**
   * The three open-directory icons share the same home drawable and differ only in
   * contentDescription, which is what lets accessibility tools tell them apart.
   */
  internal val openDataDirectoryIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_home), contentDescription = "打开数据目录")
      }

  internal val backIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_arrow_back), contentDescription = "返回")
      }

  internal val configDirectoryLabel: @Composable () -> Unit =
      {
        Text(
            text = "配置存储目录",
        )
      }

  internal val openErrorTitle: @Composable () -> Unit =
      {
        Text(
            text = "打开目录失败",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  internal val openConfigDirectoryIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_home), contentDescription = "打开配置目录")
      }

  internal val zoneLabel: @Composable () -> Unit =
      {
        Text(
            text = "时区",
        )
      }

  internal val logDirectoryLabel: @Composable () -> Unit =
      {
        Text(
            text = "日志存储目录",
        )
      }

  internal val openLogDirectoryIcon: @Composable () -> Unit =
      {
        Icon(painter =
            painterResource(Res.drawable.icon_home), contentDescription = "打开日志目录")
      }

  internal val dataDirectoryLabel: @Composable () -> Unit =
      {
        Text(
            text = "数据存储目录",
        )
      }

  /**
   * The RowScope receiver lets this caption be passed directly as the content slot of a Row-based
   * component such as a Button.
   */
  internal val cancelText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "取消",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  internal val saveText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "保存",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }
}
