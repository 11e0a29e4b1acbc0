/*
 * Validation outcome: accepted times, whose start, end and duration read through to the wrapped
 * value, or one failing field with its issue.
 */
package view.account.home

import java.time.Duration
import java.time.Instant
import picker.core.PickerIssue

sealed interface RecordTimesResult {
    data class Valid(val times: ValidatedRecordTimes) : RecordTimesResult {
        val start: Instant
            get() = times.start

        val end: Instant
            get() = times.end

        val duration: Duration
            get() = times.duration
    }

    data class Invalid(
        val field: RecordTimeField,
        val issue: PickerIssue
    ) : RecordTimesResult
}
