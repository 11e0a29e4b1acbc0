/*
 * Provides the four public picker fields, each by handing PickerFieldShell its value type, draft
 * type and the functions that convert between them. A date's draft is the nullable date itself, a
 * time's is a TimeDraft, a date-time pairs the two, and an instant also keeps the offset and
 * instant it was opened with, so an unchanged draft gives back the same instant. Display text uses
 * yyyy-MM-dd and timePattern in the environment's locale.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import picker.core.DateConstraints
import picker.core.PickerEnvironment
import picker.core.PickerNow
import picker.core.TimeFormatOptions
import picker.core.TimePrecision
import picker.foundation.DateTimeDraft
import picker.foundation.PickerFieldKind
import picker.foundation.SubmitEvaluation
import picker.foundation.TimeDraft
import picker.foundation.resolveDraft

/**
 * A date, shown as yyyy-MM-dd and picked on the calendar; Today picks the environment's today.
 */
@Composable
fun DatePickerField(
    value: LocalDate?,
    onValueChange: (LocalDate?) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    environment: PickerEnvironment,
    constraints: DateConstraints = DateConstraints(),
    slots: DatePickerSlots = DatePickerDefaults.slots(),
    style: PickerStyle = PickerTheme.style,
) {
    // The draft is the date itself, so Now and Today both set today; timeOf gives null, so the
    // shared state never holds a time draft for this field.
    PickerFieldShell<LocalDate, LocalDate?>(
        value, onValueChange, value?.toString(), modifier, label, enabled, readOnly, environment, style,
        kind = PickerFieldKind.Date,
        actions = slots.actions,
        draftOf = { it },
        nowDraft = { _, now -> now.today },
        todayDraft = { _, now -> now.today },
        timeOf = { null },
        evaluate = { draft, now -> resolveDate(draft, constraints, now) },
        disposable = ::DatePickerFieldDisposable,
    ) { draft, onDraftChange, _ ->
        CalendarPanel(draft, onDraftChange, environment, constraints, slots.dayContent, slots.header)
    }
}

/**
 * A time of day typed into hour, minute (and second) segments; Now takes the time in the
 * environment's zone.
 */
@Composable
fun TimePickerField(
    value: LocalTime?,
    onValueChange: (LocalTime?) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    environment: PickerEnvironment,
    format: TimeFormatOptions = TimeFormatOptions(),
    slots: TimePickerSlots = TimePickerDefaults.slots(),
    style: PickerStyle = PickerTheme.style,
) {
    // Now reads the clock's instant in the environment's zone, not the system zone; Today leaves
    // the draft unchanged, and the shell hides that action for time fields. With H12 a value of
    // 13:05 shows as 01:05 followed by the locale's afternoon marker.
    PickerFieldShell<LocalTime, TimeDraft>(
        value, onValueChange, value?.format(DateTimeFormatter.ofPattern(timePattern(format), environment.locale)),
        modifier, label, enabled, readOnly, environment, style,
        kind = PickerFieldKind.Time,
        actions = slots.actions,
        draftOf = { TimeDraft.from(it, format) },
        nowDraft = { _, now -> TimeDraft.from(now.instant.atZone(environment.zoneId).toLocalTime(), format) },
        todayDraft = { draft, _ -> draft },
        timeOf = { it },
        evaluate = { draft, _ -> draft.resolveDraft(format) },
        disposable = ::TimePickerFieldDisposable,
    ) { draft, onDraftChange, apply ->
        TimePanel(draft, onDraftChange, format, apply, slots.timeContent)
    }
}

/**
 * A date and a time of day; Now takes both from the clock, Today only the date.
 */
@Composable
fun DateTimePickerField(
    value: LocalDateTime?,
    onValueChange: (LocalDateTime?) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    environment: PickerEnvironment,
    constraints: DateConstraints = DateConstraints(),
    format: TimeFormatOptions = TimeFormatOptions(),
    slots: DateTimePickerSlots = DateTimePickerDefaults.slots(),
    style: PickerStyle = PickerTheme.style,
) {
    // Even an absent value gives a DateTimeDraft, with a null date and the TimeDraft made from
    // null.
    val draftOf = { dateTime: LocalDateTime? ->
        DateTimeDraft(dateTime?.toLocalDate(), TimeDraft.from(dateTime?.toLocalTime(), format))
    }
    // Today replaces only the date and keeps the typed time; Now replaces both from the clock.
    PickerFieldShell<LocalDateTime, DateTimeDraft>(
        value, onValueChange, value?.format(dateTimeFormatter(format, environment)),
        modifier, label, enabled, readOnly, environment, style,
        kind = PickerFieldKind.DateTime,
        actions = slots.actions,
        draftOf = draftOf,
        nowDraft = { _, now -> draftOf(LocalDateTime.ofInstant(now.instant, environment.zoneId)) },
        todayDraft = { draft, now -> draft.copy(date = now.today) },
        timeOf = { it.time },
        evaluate = { draft, now -> draft.resolve(constraints, format, now) },
        disposable = ::DateTimePickerFieldDisposable,
    ) { draft, onDraftChange, apply ->
        DateTimePanel(draft, onDraftChange, environment, constraints, format, slots, apply)
    }
}

/**
 * An instant, shown and edited as a date and time in the environment's zone; the constraints
 * apply to that date.
 */
@Composable
fun InstantPickerField(
    value: Instant?,
    onValueChange: (Instant?) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    environment: PickerEnvironment,
    constraints: DateConstraints = DateConstraints(),
    format: TimeFormatOptions = TimeFormatOptions(),
    slots: DateTimePickerSlots = DateTimePickerDefaults.slots(),
    style: PickerStyle = PickerTheme.style,
) {
    // Text, draft and result are all converted in this one zone, so they agree with each other.
    val zone = environment.zoneId
    // Captures the offset and instant the field was opened with, for the resolve below.
    val draftOf = { instant: Instant? ->
        val zoned = instant?.atZone(zone)
        InstantPanelDraft(
            dateTime = DateTimeDraft(zoned?.toLocalDate(), TimeDraft.from(zoned?.toLocalTime(), format)),
            selectedOffset = zoned?.offset,
            originalInstant = instant,
        )
    }
    // The constraints check the local date in this zone; Now redrafts from the clock instant, so
    // its offset and original instant become those of now.
    PickerFieldShell<Instant, InstantPanelDraft>(
        value, onValueChange, value?.atZone(zone)?.format(dateTimeFormatter(format, environment)),
        modifier, label, enabled, readOnly, environment, style,
        kind = PickerFieldKind.Instant,
        actions = slots.actions,
        draftOf = draftOf,
        nowDraft = { _, now -> draftOf(now.instant) },
        todayDraft = { draft, now -> draft.copy(dateTime = draft.dateTime.copy(date = now.today)) },
        timeOf = { it.dateTime.time },
        evaluate = { draft, now -> draft.resolve(zone, constraints, format, now) },
        disposable = ::InstantPickerFieldDisposable,
    ) { draft, onDraftChange, apply ->
        DateTimePanel(draft.dateTime, { onDraftChange(draft.copy(dateTime = it)) }, environment, constraints, format, slots, apply)
    }
}

/**
 * With H24 and minutes, the pattern is yyyy-MM-dd HH:mm.
 */
private fun dateTimeFormatter(format: TimeFormatOptions, environment: PickerEnvironment): DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd " + timePattern(format), environment.locale)

/**
 * A draft left as it was opened gives back the original instant, with the seconds and nanos the
 * format does not show. In an overlap at the end of summer time, the offset the draft was opened
 * with is kept.
 */
private fun InstantPanelDraft.resolve(
    zone: ZoneId,
    constraints: DateConstraints,
    format: TimeFormatOptions,
    now: PickerNow,
): SubmitEvaluation<Instant> = when (val result = dateTime.resolve(constraints, format, now)) {
    is SubmitEvaluation.Blocked -> result
    is SubmitEvaluation.Ready -> SubmitEvaluation.Ready(
        result.value?.let { local ->
            val zoned = ZonedDateTime.ofLocal(local, zone, selectedOffset)
            // Compares at the unit the format shows, so the original's hidden seconds or nanos do
            // not count as an edit.
            val unit = if (format.precision == TimePrecision.Second) ChronoUnit.SECONDS else ChronoUnit.MINUTES
            // Suppose the original is 10:15:42 at minute precision: it truncates to 10:15, and if
            // the draft resolves to 10:15 the two match, so 10:15:42 is returned. If the draft is
            // edited to 10:16, zoned.toInstant() is returned instead.
            originalInstant?.takeIf { it.atZone(zone).truncatedTo(unit) == zoned } ?: zoned.toInstant()
        },
    )
}
