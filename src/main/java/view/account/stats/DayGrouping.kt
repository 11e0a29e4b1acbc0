package view.account.stats

import database.entity.BonusRecord
import java.time.ZoneId

/**
 * Groups [records] by the day of month their start falls on in [zone].
 */
fun DayGrouping(records: Iterable<BonusRecord>, zone: ZoneId): Grouping<BonusRecord, Int> =
    records.groupingBy { it.startTime.atZone(zone).dayOfMonth }
