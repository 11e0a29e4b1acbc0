/*
 * Wraps the Material button so each one gets the shared StopBonusButtonDefaults shape; the click,
 * enabled flag and content pass through unchanged.
 */
package view.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable

@Composable
fun StopBonusButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    Button(onClick = onClick, enabled = enabled, shape = StopBonusButtonDefaults.Shape, content = content)
}
