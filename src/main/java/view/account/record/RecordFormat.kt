package view.account.record

import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Hours and minutes in words, e.g. 1小时5分钟; under an hour only the minutes, e.g. 5分钟. Seconds are dropped.
 */
fun Duration.format(): String =
    if (toHours() == 0L) "${toMinutesPart()}分钟" else "${toHours()}小时${toMinutesPart()}分钟"

/**
 * How the record rows and the export show a time: as text in [zoneId], e.g. 2024-01-02 09:30:00.
 */
internal fun recordTimeFormatter(zoneId: ZoneId): DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zoneId)
