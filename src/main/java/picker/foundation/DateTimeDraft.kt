package picker.foundation

import java.time.LocalDate
import picker.core.PickerEnvironment
import picker.core.TimeFormatOptions

/**
 * A date-time being edited: the date picked so far and the time segments as typed.
 */
data class DateTimeDraft(
    val date: LocalDate?,
    val time: TimeDraft,
)

data class DateTimeEditorScope(
    val draft: DateTimeDraft,
    val environment: PickerEnvironment,
    val format: TimeFormatOptions,
    private val onDraftChange: (DateTimeDraft) -> Unit,
) {
    fun updateTime(time: TimeDraft) {
        onDraftChange(draft.copy(time = time))
    }
}
