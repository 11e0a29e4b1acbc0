package view.account.stats

import java.time.YearMonth

/**
 * One grouped row of the monthly count queries: the records started in [yearMonth].
 */
data class DataRow(val yearMonth: YearMonth, val count: Long)
