/*
 * Wraps the two bundled font resources as Compose font families; both are composable because a
 * resource font is loaded inside composition.
 */
package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import love.forte.bonus.bonus_self_desktop.generated.resources.BTT
import love.forte.bonus.bonus_self_desktop.generated.resources.LXGWNeoXiHeiScreen
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import org.jetbrains.compose.resources.Font

@Composable
fun FontBTTFamily(): FontFamily = FontFamily(Font(Res.font.BTT))

@Composable
fun FontLXGWNeoXiHeiScreenFamily(): FontFamily = FontFamily(Font(Res.font.LXGWNeoXiHeiScreen))
