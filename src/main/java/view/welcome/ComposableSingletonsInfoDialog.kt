/*
 * Supplies the info dialog's confirm-button caption and its title text, both in the custom font.
 * They are held in an object so the same lambda instances are reused on every recomposition.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import common.FontLXGWNeoXiHeiScreenFamily

// Shared composable lambdas used by the info dialog.
internal object ComposableSingletonsInfoDialog {
  internal val confirmText: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }

  internal val title: @Composable () -> Unit =
      {
        Text(
            text = "关于 StopBonus",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
      }
}
