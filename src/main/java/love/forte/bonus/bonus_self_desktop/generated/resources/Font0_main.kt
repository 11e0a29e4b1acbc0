/*
 * Registers the two TrueType fonts as lazily built, cached FontResource extensions on Res.font and
 * copies both into a caller's map keyed by bare name.
 */
@file:OptIn(InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/"

/**
 * The id carries a "font:" prefix, and the single item has no qualifiers, so the same .ttf file is
 * used in every configuration.
 */
@ResourceContentHash(1993478992)
internal val Res.font.BTT: FontResource by 
    lazy { FontResource("font:BTT", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/font/BTT.ttf", -1, -1),
        )
    ) }

@ResourceContentHash(-519063086)
internal val Res.font.LXGWNeoXiHeiScreen: FontResource by 
    lazy { FontResource("font:LXGWNeoXiHeiScreen", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/font/LXGWNeoXiHeiScreen.ttf", -1, -1),
        )
    ) }

/**
 * Reading each property here triggers its lazy build, and any same-named keys already in the map
 * are replaced.
 */
@InternalResourceApi
internal fun _collectMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("BTT", Res.font.BTT)
  map.put("LXGWNeoXiHeiScreen", Res.font.LXGWNeoXiHeiScreen)
}
