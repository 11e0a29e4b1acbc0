package picker.foundation

import androidx.compose.ui.text.input.TextFieldValue
import java.time.LocalTime
import java.util.Locale
import picker.core.HourCycle
import picker.core.TimeFormatOptions

/**
 * What a time editor's content reads and edits. Every change goes out through onDraftChange; the
 * scope itself holds no state.
 */
class TimeEditorScope internal constructor(
    val draft: TimeDraft,
    val format: TimeFormatOptions,
    val enabled: Boolean,
    val readOnly: Boolean,
    private val onDraftChange: (TimeDraft) -> Unit,
    internal val resolver: () -> SubmitEvaluation<LocalTime>,
) {
    fun value(segment: TimeSegment): TextFieldValue = when (segment) {
        TimeSegment.Hour -> draft.hour
        TimeSegment.Minute -> draft.minute
        TimeSegment.Second -> draft.second
    }

    /**
     * Takes at most two digits whose number does not pass the segment's top; anything else is
     * dropped and the field keeps its text. A too-small hour (0 with H12) is left to resolveDraft.
     */
    fun setValue(segment: TimeSegment, value: TextFieldValue) {
        val text = value.text
        if (!enabled || readOnly || text.length > 2 || text.any { it !in '0'..'9' }) return
        if (text.isNotEmpty() && text.toInt() > range(segment).last) return
        updateDraft(draft.with(segment, value))
    }

    /**
     * Steps do not wrap: an empty segment can always step (it starts at the bottom of its range),
     * a number only while the result stays in range.
     */
    fun canIncrement(segment: TimeSegment, delta: Int): Boolean {
        if (!enabled || readOnly) return false
        val current = value(segment).text.toIntOrNull() ?: return true
        return current + delta in range(segment)
    }

    fun increment(segment: TimeSegment, delta: Int) {
        val next = value(segment).text.toIntOrNull()?.plus(delta) ?: range(segment).first
        updateDraft(draft.with(segment, textFieldValue(String.format(Locale.ROOT, "%02d", next))))
    }

    fun updateDraft(draft: TimeDraft) {
        onDraftChange(draft)
    }

    private fun range(segment: TimeSegment): IntRange = when {
        segment != TimeSegment.Hour -> 0..59
        format.hourCycle == HourCycle.H12 -> 1..12
        else -> 0..23
    }
}

private fun TimeDraft.with(segment: TimeSegment, value: TextFieldValue): TimeDraft = when (segment) {
    TimeSegment.Hour -> copy(hour = value)
    TimeSegment.Minute -> copy(minute = value)
    TimeSegment.Second -> copy(second = value)
}
