/*
 * Groups zone, locale, codec and format options into one key compared by value.
 */
package picker.desktop

import java.time.ZoneId
import java.util.Locale
import picker.core.TimeFormatOptions

private data class InstantContextKey(
    val zoneId: ZoneId,
    val locale: Locale,
    val codec: Any,
    val format: TimeFormatOptions,
)
