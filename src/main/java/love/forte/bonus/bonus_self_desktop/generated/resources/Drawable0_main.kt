/*
 * Maps each SVG drawable to a DrawableResource that the Compose resources library can load,
 * attaching each one to the Res.drawable object as an extension property. Each property builds its
 * resource on first read and then returns that same cached instance.
 * _collectMainDrawable0Resources reads every property and stores it in a map the caller supplies,
 * keyed by bare name, so code can look drawables up by string rather than by property.
 */
@file:OptIn(InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/"

/**
 * Each entry pairs an id of the form "drawable:<name>" with one ResourceItem. The item's empty
 * qualifier set makes the single SVG apply whatever the locale, theme or density, and its offset
 * and size are left at -1 rather than giving a byte range. The path starts with the same prefix
 * Res.readBytes adds, so Res.readBytes("drawable/angry-face-with-horns.svg") reaches the same
 * file. Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
 * instance.
 */
@ResourceContentHash(227809215)
internal val Res.drawable.angry_face_with_horns: DrawableResource by 
    lazy { DrawableResource("drawable:angry_face_with_horns", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/angry-face-with-horns.svg", -1, -1),
        )
    ) }

/**
 * For the face drawables, the Kotlin name uses underscores while the file on disk uses hyphens:
 * enraged_face points at enraged-face.svg. Renaming either side means keeping this path string in
 * step.
 */
@ResourceContentHash(-1455859423)
internal val Res.drawable.enraged_face: DrawableResource by 
    lazy { DrawableResource("drawable:enraged_face", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/enraged-face.svg", -1, -1),
        )
    ) }

/**
 * Icon files keep underscores, so the property name, the id suffix and the file stem are all
 * icon_add.
 */
@ResourceContentHash(150278110)
internal val Res.drawable.icon_add: DrawableResource by 
    lazy { DrawableResource("drawable:icon_add", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_add.svg", -1, -1),
        )
    ) }

@ResourceContentHash(266662515)
internal val Res.drawable.icon_arrow_back: DrawableResource by 
    lazy { DrawableResource("drawable:icon_arrow_back", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_arrow_back.svg", -1, -1),
        )
    ) }

@ResourceContentHash(1347125791)
internal val Res.drawable.icon_arrow_drop_down: DrawableResource by 
    lazy { DrawableResource("drawable:icon_arrow_drop_down", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_arrow_drop_down.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-1560267624)
internal val Res.drawable.icon_chevron_left: DrawableResource by 
    lazy { DrawableResource("drawable:icon_chevron_left", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_chevron_left.svg", -1, -1),
        )
    ) }

@ResourceContentHash(2106564996)
internal val Res.drawable.icon_chevron_right: DrawableResource by 
    lazy { DrawableResource("drawable:icon_chevron_right", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_chevron_right.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-430474185)
internal val Res.drawable.icon_clear: DrawableResource by 
    lazy { DrawableResource("drawable:icon_clear", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_clear.svg", -1, -1),
        )
    ) }

@ResourceContentHash(689812074)
internal val Res.drawable.icon_date_range: DrawableResource by 
    lazy { DrawableResource("drawable:icon_date_range", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_date_range.svg", -1, -1),
        )
    ) }

@ResourceContentHash(35500808)
internal val Res.drawable.icon_delete: DrawableResource by 
    lazy { DrawableResource("drawable:icon_delete", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_delete.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-742021707)
internal val Res.drawable.icon_face: DrawableResource by 
    lazy { DrawableResource("drawable:icon_face", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_face.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-1205053648)
internal val Res.drawable.icon_home: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_home.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-1417440129)
internal val Res.drawable.icon_info: DrawableResource by 
    lazy { DrawableResource("drawable:icon_info", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_info.svg", -1, -1),
        )
    ) }

@ResourceContentHash(742369920)
internal val Res.drawable.icon_kid_star: DrawableResource by 
    lazy { DrawableResource("drawable:icon_kid_star", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_kid_star.svg", -1, -1),
        )
    ) }

@ResourceContentHash(1294271588)
internal val Res.drawable.icon_warning: DrawableResource by 
    lazy { DrawableResource("drawable:icon_warning", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/icon_warning.svg", -1, -1),
        )
    ) }

/**
 * logo_dark and logo_white are two separate resources, not one resource with a dark-theme
 * qualifier, so the caller chooses between them.
 */
@ResourceContentHash(-1993255418)
internal val Res.drawable.logo_dark: DrawableResource by 
    lazy { DrawableResource("drawable:logo_dark", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/logo-dark.svg", -1, -1),
        )
    ) }

@ResourceContentHash(-1202418868)
internal val Res.drawable.logo_white: DrawableResource by 
    lazy { DrawableResource("drawable:logo_white", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/logo-white.svg", -1, -1),
        )
    ) }

@ResourceContentHash(1837719904)
internal val Res.drawable.pouting_cat: DrawableResource by 
    lazy { DrawableResource("drawable:pouting_cat", setOf(
          ResourceItem(setOf(), "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/drawable/pouting-cat.svg", -1, -1),
        )
    ) }

/**
 * Writes all 18 drawables into the given map, keyed by name without the "drawable:" prefix, and
 * reading each property here forces its lazy initialiser to run. Existing entries with the same
 * keys are overwritten and other entries are left alone. The function returns nothing, so the
 * caller owns the map and decides when to fill it.
 */
@InternalResourceApi
internal fun _collectMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys must match the property names exactly, for example "angry_face_with_horns" rather than
  // the hyphenated file stem, because lookups by string go through these keys.
  map.put("angry_face_with_horns", Res.drawable.angry_face_with_horns)
  map.put("enraged_face", Res.drawable.enraged_face)
  map.put("icon_add", Res.drawable.icon_add)
  map.put("icon_arrow_back", Res.drawable.icon_arrow_back)
  map.put("icon_arrow_drop_down", Res.drawable.icon_arrow_drop_down)
  map.put("icon_chevron_left", Res.drawable.icon_chevron_left)
  map.put("icon_chevron_right", Res.drawable.icon_chevron_right)
  map.put("icon_clear", Res.drawable.icon_clear)
  map.put("icon_date_range", Res.drawable.icon_date_range)
  map.put("icon_delete", Res.drawable.icon_delete)
  map.put("icon_face", Res.drawable.icon_face)
  map.put("icon_home", Res.drawable.icon_home)
  map.put("icon_info", Res.drawable.icon_info)
  map.put("icon_kid_star", Res.drawable.icon_kid_star)
  map.put("icon_warning", Res.drawable.icon_warning)
  map.put("logo_dark", Res.drawable.logo_dark)
  map.put("logo_white", Res.drawable.logo_white)
  // Each drawable declared above needs a matching put here, or it can be reached by property but
  // is missing from the map.
  map.put("pouting_cat", Res.drawable.pouting_cat)
}
