package picker.foundation

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.time.LocalTime
import picker.core.HourCycle
import picker.core.PickerIssue
import picker.core.TimeFormatOptions
import picker.core.TimePrecision

/**
 * The cursor goes after the text, so typing continues at the end.
 */
internal fun textFieldValue(text: String): TextFieldValue = TextFieldValue(text, TextRange(text.length))

/**
 * True while an input method is still composing text in one of the segments.
 */
val TimeDraft.hasComposition: Boolean
    get() = hour.composition != null || minute.composition != null || second.composition != null

/**
 * Ready(null) when every segment the format uses is empty, Ready(time) when they make a time,
 * otherwise Blocked with "incomplete_time" (a segment or the H12 period missing) or
 * "invalid_time" (a number outside its range).
 */
internal fun TimeDraft.resolveDraft(format: TimeFormatOptions): SubmitEvaluation<LocalTime> {
    val withSecond = format.precision == TimePrecision.Second
    if (hour.text.isEmpty() && minute.text.isEmpty() && (!withSecond || second.text.isEmpty())) {
        return SubmitEvaluation.Ready(null)
    }
    val h = hour.text.toIntOrNull()
    val m = minute.text.toIntOrNull()
    val s = if (withSecond) second.text.toIntOrNull() else 0
    if (h == null || m == null || s == null || (format.hourCycle == HourCycle.H12 && period == null)) {
        return SubmitEvaluation.Blocked(PickerIssue("incomplete_time"))
    }
    val hour24 = when (format.hourCycle) {
        HourCycle.H24 -> h
        // 12 AM is midnight and 12 PM is noon; 0 or more than 12 stays out of range.
        HourCycle.H12 -> if (h in 1..12) h % 12 + (if (period == DayPeriod.PM) 12 else 0) else -1
    }
    if (hour24 !in 0..23 || m !in 0..59 || s !in 0..59) {
        return SubmitEvaluation.Blocked(PickerIssue("invalid_time"))
    }
    return SubmitEvaluation.Ready(LocalTime.of(hour24, m, s))
}
