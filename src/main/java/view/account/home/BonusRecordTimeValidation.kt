/*
 * Checks a record's start and end instants and returns either the first failure, tagged with its
 * field and an issue code with arguments, or the accepted times with their duration. Checks run in
 * a fixed order: both present, start bounds, end bounds, then ordering, so a missing end is
 * reported before any fault in start.
 */
package view.account.home

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import picker.core.PickerEnvironment
import picker.core.PickerIssue
import picker.core.PickerNow

/**
 * Lower bound applied to the calendar date in the environment's zone, not to the instant itself.
 */
val EARLIEST_RECORD_DATE: LocalDate = LocalDate.of(1900, 1, 1)

fun validateRecordTimes(
    start: Instant?,
    end: Instant?,
    environment: PickerEnvironment,
    now: PickerNow
): RecordTimesResult {
    if (start == null) {
        return RecordTimesResult.Invalid(RecordTimeField.Start, PickerIssue("required"))
    }
    if (end == null) {
        return RecordTimesResult.Invalid(RecordTimeField.End, PickerIssue("required"))
    }

    // Because the date is taken in the zone, 1899-12-31T23:00Z still passes in a zone eight hours
    // ahead, where it is already 1 January 1900.
    val startDate = start.atZone(environment.zoneId).toLocalDate()
    if (startDate < EARLIEST_RECORD_DATE) {
        return RecordTimesResult.Invalid(
            field = RecordTimeField.Start,
            issue = PickerIssue(
                "before_min",
                mapOf("min" to EARLIEST_RECORD_DATE.toString())
            )
        )
    }
    // The upper bound compares instants directly, so any time after the supplied now fails,
    // whatever the zone.
    if (start > now.instant) {
        return RecordTimesResult.Invalid(
            field = RecordTimeField.Start,
            issue = PickerIssue(
                "after_max",
                mapOf("max" to now.instant.toString())
            )
        )
    }

    val endDate = end.atZone(environment.zoneId).toLocalDate()
    if (endDate < EARLIEST_RECORD_DATE) {
        return RecordTimesResult.Invalid(
            field = RecordTimeField.End,
            issue = PickerIssue(
                "before_min",
                mapOf("min" to EARLIEST_RECORD_DATE.toString())
            )
        )
    }
    if (end > now.instant) {
        return RecordTimesResult.Invalid(
            field = RecordTimeField.End,
            issue = PickerIssue(
                "after_max",
                mapOf("max" to now.instant.toString())
            )
        )
    }
    // Equal instants also fail here, so accepted times always have a positive duration.
    if (end <= start) {
        return RecordTimesResult.Invalid(
            field = RecordTimeField.End,
            issue = PickerIssue("end_before_start")
        )
    }

    return RecordTimesResult.Valid(
        ValidatedRecordTimes(
            start = start,
            end = end,
            duration = Duration.between(start, end)
        )
    )
}
