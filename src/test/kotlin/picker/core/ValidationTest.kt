/*
 * Tests validateDate and validateRecordTimes against a clock fixed at 2024-05-10T08:00Z with a
 * zone of UTC+02:00, so the local time is 10:00. Each assertion makes exactly one check fail,
 * showing the order in which checks run and the field and issue code each one reports.
 */
package picker.core

import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.test.Test
import kotlin.test.assertEquals
import view.account.home.RecordTimeField
import view.account.home.RecordTimesResult
import view.account.home.validateRecordTimes

class ValidationTest {
    private val clock = Clock.fixed(Instant.parse("2024-05-10T08:00:00Z"), ZoneOffset.UTC)
    private val environment = PickerEnvironment(ZoneOffset.ofHours(2), clock)
    /**
     * now is sampled once, so every check in the test sees the same instant and the same local
     * day.
     */
    private val now = environment.sampleNow()

    @Test
    fun validateDateChecksMinThenMaxThenTheAdditionalRule() {
        val constraints = DateConstraints(
            min = LocalDate.of(2024, 5, 1),
            max = LocalDate.of(2024, 5, 31),
            additional = { date, now ->
                if (date > now.today) ValidationResult.Invalid(PickerIssue("future")) else ValidationResult.Valid
            },
        )
        fun check(day: LocalDate) = validateDate(day, constraints, now)
        // 2024-04-30 fails the min bound before max or the additional rule are looked at. The
        // issue carries the bound in ISO form.
        assertEquals(ValidationResult.Invalid(PickerIssue("before_min", mapOf("min" to "2024-05-01"))), check(LocalDate.of(2024, 4, 30)))
        assertEquals(ValidationResult.Invalid(PickerIssue("after_max", mapOf("max" to "2024-05-31"))), check(LocalDate.of(2024, 6, 1)))
        // 2024-05-11 lies within min and max, so the additional rule is reached, and it rejects
        // any day after today, 2024-05-10.
        assertEquals(ValidationResult.Invalid(PickerIssue("future")), check(LocalDate.of(2024, 5, 11)))
        // Today itself passes, because the rule rejects only dates strictly after now.today.
        assertEquals(ValidationResult.Valid, check(LocalDate.of(2024, 5, 10)))
    }

    @Test
    fun validateRecordTimesReportsTheFirstFailure() {
        val time = Instant.parse("2024-05-01T10:00:00Z")
        val early = Instant.parse("1800-01-01T00:00:00Z")
        // One second past the sampled now is enough to fail the after_max checks below, so the
        // maximum is the now that is passed in.
        val future = now.instant.plusSeconds(1)
        fun failure(start: Instant?, end: Instant?, env: PickerEnvironment = environment) =
            (validateRecordTimes(start, end, env, now) as RecordTimesResult.Invalid).let { it.field to it.issue.code }
        // With both times missing, only Start is reported; End's required error appears only once
        // Start is given.
        assertEquals(RecordTimeField.Start to "required", failure(null, null))
        assertEquals(RecordTimeField.End to "required", failure(time, null))
        // 1899-12-31T23:00Z is already 1900-01-01 at UTC+02:00, but not in UTC.
        val edge = Instant.parse("1899-12-31T23:00:00Z")
        // In UTC, edge falls on 1899-12-31 local, so it fails the minimum.
        assertEquals(RecordTimeField.Start to "before_min", failure(edge, time, PickerEnvironment(ZoneOffset.UTC, clock)))
        // With the UTC+02:00 environment, the same edge passes the minimum. It then fails as End
        // because an end equal to the start is rejected.
        assertEquals(RecordTimeField.End to "end_before_start", failure(edge, edge))
        assertEquals(RecordTimeField.Start to "after_max", failure(future, time))
        // End is checked against the same minimum as Start.
        assertEquals(RecordTimeField.End to "before_min", failure(time, early))
        assertEquals(RecordTimeField.End to "after_max", failure(time, future))
        assertEquals(RecordTimeField.End to "end_before_start", failure(time, time.minusSeconds(1)))
        val valid = validateRecordTimes(time, now.instant, environment, now) as RecordTimesResult.Valid
        // From 2024-05-01T10:00Z to 2024-05-10T08:00Z is 8 days and 22 hours, which gives 192 + 22
        // = 214 hours.
        assertEquals(Duration.ofHours(214), valid.duration)
    }
}
