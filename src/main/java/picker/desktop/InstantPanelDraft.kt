/*
 * Holds an edited date-time with an optional selected offset and original instant.
 */
package picker.desktop

import java.time.Instant
import java.time.ZoneOffset
import picker.foundation.DateTimeDraft

internal data class InstantPanelDraft(
    val dateTime: DateTimeDraft,
    val selectedOffset: ZoneOffset?,
    val originalInstant: Instant?,
)
