/*
 * Private data class; generated equals and hashCode compare all four fields.
 */
package picker.desktop

import java.time.ZoneId
import java.util.Locale

private data class ContextKey(
    val zoneId: ZoneId,
    val locale: Locale,
    val codec: Any,
    val format: Any? = null,
)
