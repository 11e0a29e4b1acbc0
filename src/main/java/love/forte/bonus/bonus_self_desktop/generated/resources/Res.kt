/*
 * Serves as the entry point for the app's bundled resources: both functions resolve paths under
 * one fixed root, and the nested objects are receivers for the typed resource extensions.
 */
@file:OptIn(InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * Takes a path relative to that root, for example "font/BTT.ttf".
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/$path")

  public fun getUri(path: String): String = getResourceUri("composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
