package picker.core

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * The zone turns instants into dates, the clock says what now is, and the locale decides the
 * first day of the week.
 */
data class PickerEnvironment(
    val zoneId: ZoneId,
    val clock: Clock = Clock.system(zoneId),
    val locale: Locale = Locale.getDefault(),
)

/**
 * One reading of the clock: the instant and the date it falls on in the environment's zone.
 */
data class PickerNow(
    val instant: Instant,
    val today: LocalDate,
)

fun PickerEnvironment.sampleNow(): PickerNow {
    val instant = clock.instant()
    return PickerNow(instant, instant.atZone(zoneId).toLocalDate())
}
